/*
 * Re-exports the EmailServicesView attribute set for reading a service list's attributes from its
 * layout.
 */
package ru.pelraro.resources;

import ru.pelraro.widget.R;

/**
 * The attributes of the mail service list, as aapt numbers them.
 */
public final class ServicesStyleable {
    public static final int[] EmailServicesView = R.styleable.EmailServicesView;
    /**
     * Both indexes are positions in the EmailServicesView array and only fit a TypedArray obtained
     * with that array.
     */
    public static final int EmailServicesView_serviceHeight = R.styleable.EmailServicesView_serviceHeight;
    public static final int EmailServicesView_maxServicesCount = R.styleable.EmailServicesView_maxServicesCount;

    private ServicesStyleable() {
    }
}
