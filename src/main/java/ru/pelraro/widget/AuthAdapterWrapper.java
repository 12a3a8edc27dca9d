/*
 * Adapter wrapper that keeps the wrapped adapter typed as ServiceAdapter, so click listeners can
 * reach its service-selection listener.
 */
package ru.pelraro.widget;

import android.widget.ListAdapter;

import ru.pelraro.auth.EmailServiceSelectListener;

class AuthAdapterWrapper extends WrappedListAdapter
{
    private final ServiceAdapter adapter;

    public AuthAdapterWrapper(ListAdapter adapter)
    {
        super(adapter);
        // Any adapter other than a ServiceAdapter throws ClassCastException here.
        this.adapter = (ServiceAdapter) adapter;
    }

    final EmailServiceSelectListener getAuthService()
    {
        return (adapter.getAuth());
    }

}
