/*
 * Handles taps in the email suggestion dropdown. The final row resets the suggestions from the
 * stored item list, and any other row fills the login from the chosen text.
 */
package ru.pelraro.registration.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final RegistrationFragment fragment;
    private final List<String> items;

    // ============================
    // Constructors
    // ============================
    DropdownItemClickListener(RegistrationFragment fragment, List<String> items) {
        this.fragment = fragment;
        this.items = items;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last entry opens the full list instead of picking a value
        if (position == parent.getAdapter().getCount() - 1) {
            // For example, with an adapter of five entries, position 4 comes here and positions 0
            // to 3 take the else branch.
            RegistrationFragment.resetEmailSuggestions(fragment, items);
        } else {
            // The chosen item's toString() is the email text handed to fillLoginFromEmail.
            fragment.fillLoginFromEmail(parent.getAdapter().getItem(position).toString());
        }
    }
}
