/*
 * Click listener that reads the service enum from the clicked view's plain tag and passes it to
 * the selection listener of the adapter's wrapped ServiceAdapter.
 */
package ru.pelraro.widget;

import android.view.View;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;

final class ServiceClickListener implements View.OnClickListener
{
    final LimitedServiceAdapter adapter;
    private final int position;

    public ServiceClickListener(LimitedServiceAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v)
    {
        MailServiceResources service = (MailServiceResources)v.getTag();
        adapter.getAuthService().onServiceSelected(service);
    }
}
