/*
 * Shared base for registration fragments. It reads the AccountData passed in the activity's
 * intent, treats the attached activity as its AuthResultListener, and shows errors in an ErrorList
 * inside a ScrollView. Progress dialogs go through the activity cast to RegistrationHost. A result
 * leaves either through sendResult to the listener or through finishWithErrors, which ends the
 * activity with RESULT_CANCELED. The error helpers need onViewCreated to have run first.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.R;
import ru.pelraro.widget.ErrorList;

public abstract class RegistrationBaseFragment extends Fragment {
    private AuthResultListener listener;

    // ============================
    // UI Elements
    // ============================
    private ErrorList errorsView;
    private ScrollView scrollView;

    // ============================
    // Data Elements
    // ============================
    private AccountData accountData;

    //region Lifecycle X
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement AuthResultListener.
        listener = (AuthResultListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching the listener is null, so sendResult may only be called while the
        // fragment is attached.
        listener = null;
    }

    //endregion
    //region UI Methods X
    protected final void showRegDialog() {
        ((RegistrationHost) getActivity()).showProgressDialog(getString(R.string.reg_dialog_text));
    }

    protected final void dismissProgress() {
        ((RegistrationHost) getActivity()).dismissProgress();
    }

    //endregion
    //region UI Actions X
    protected void sendResult(final String cookie, final AccountData data) {
        // Tags every result with the DEFAULT authenticator type; the method is not final, so
        // subclasses can override it.
        listener.onAuthResult(cookie, data, Authenticator.Type.DEFAULT.toString());
    }

    protected final void finishWithErrors(final ArrayList<ErrorValues> errors) {
        final Intent data = new Intent();
        // The extras carry the subclass's confirmation action, the given errors and the current
        // account data alongside the cancelled result.
        data.putExtra("confirmation_action", getConfirmationAction());
        data.putExtra("errors_list", errors);
        data.putExtra("account_data", accountData);
        getActivity().setResult(Activity.RESULT_CANCELED, data);
        getActivity().finish();
    }

    protected abstract String getConfirmationAction();

    //endregion
    //region Lifecycle O
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        // If the extra is absent, getSerializableExtra returns null, so getAccountData can return
        // null.
        if (intent != null) {
            accountData = (AccountData) intent.getSerializableExtra("account_data");
        }
    }

    //endregion
    //region UI Methods O
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findErrorsView can be overridden, so a subclass may supply a different ErrorList; by
        // default it is looked up by reg_errors.
        errorsView = findErrorsView(view);
        scrollView = (ScrollView) view.findViewById(Ids.scrollView);
    }

    //endregion
    //region Accesors X
    protected ErrorList findErrorsView(View view) {
        return (ErrorList) view.findViewById(Ids.reg_errors);
    }

    protected final AccountData getAccountData() {
        return accountData;
    }

    protected final void showError(final String error) {
        errorsView.addError(error);
    }

    protected final void scrollToErrors() {
        errorsView.showErrors();
        // An empty Rect in the list's own coordinates targets its top edge, and false allows a
        // smooth scroll rather than an immediate jump.
        scrollView.requestChildRectangleOnScreen((View) errorsView, new Rect(), false);
    }

    protected void clearErrors() {
        errorsView.clearErrors();
    }
}
