/*
 * Holds four int constants, 2131165184 through 2131165187; the static block sets the last three,
 * so callers read those at run time.
 */
package ru.pelraro.resources;

public final class StringResources {

    public static final int bad_password = 2131165184;
    public static final int domain_values;
    public static final int female;
    public static final int male;

    static {
        domain_values = 2131165185;
        female = 2131165186;
        male = 2131165187;
    }
}
