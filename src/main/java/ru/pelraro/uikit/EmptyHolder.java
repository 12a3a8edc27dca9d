/*
 * Declares a final class with no fields or methods, only its implicit public constructor.
 */
package ru.pelraro.uikit;

public final class EmptyHolder {
}
