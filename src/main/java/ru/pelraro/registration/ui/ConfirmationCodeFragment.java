/*
 * The phone-confirmation screen: it inflates its layout, then lets the base class bind the views.
 */
package ru.pelraro.registration.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.resources.Layouts;

/**
 * The phone-code confirmation screen (reg_confirm_phone).
 */
public class ConfirmationCodeFragment extends ConfirmationFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.reg_confirm_phone, null);
        // initViews needs the inflated tree and must run before the view is returned.
        initViews(view);
        return view;
    }

    @Override
    protected final String getConfirmationAction() {
        return "confirmation_code_action";
    }
}
