/*
 * Declares an empty final class with no fields or methods, so it holds no state.
 */
package ru.pelraro.resources;

@SuppressWarnings("all")
public final class ResourcesRoot {
}
