/*
 * An empty class with no members, so it holds no code or state.
 */
package ru.pelraro.resources2;

public final class ResourcesStub {
}
