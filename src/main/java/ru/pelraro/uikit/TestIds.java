/*
 * Holds one int identifier that the static initializer sets at class initialization.
 */
package ru.pelraro.uikit;

public final class TestIds {
    public static final int test;

    static {
        test = 2131689473;
    }
}
