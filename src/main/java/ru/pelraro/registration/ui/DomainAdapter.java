/*
 * Supplies the domain choices to a spinner, each row drawn with the platform's plain spinner item
 * layout.
 */
package ru.pelraro.registration.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The mailbox domains of the form ("@" and the domain each).
 */
final class DomainAdapter extends ArrayAdapter<String> {

    DomainAdapter(Context context, String[] domains) {
        // The array is shown in the order given.
        super(context, android.R.layout.simple_spinner_item, domains);
    }
}
