/*
 * Empty final class with no members, so instances carry no state.
 */
package ru.pelraro.search;

public final class EmptyHolder {}
