/*
 * Wraps a ServiceAdapter to cap how many services are shown and turns the last visible slot into
 * an "other mail" button. Every view gets a click listener that reports its tagged service to the
 * wrapped adapter's listener.
 */
package ru.pelraro.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;
import ru.pelraro.resources.ResourceIds;

public final class LimitedServiceAdapter extends AuthAdapterWrapper {

	private final int maxCount;
	private int limit;

	public LimitedServiceAdapter(ListAdapter adapter, int limit, int maxCount) {
		super(adapter);
		this.limit = limit;
		this.maxCount = maxCount;
	}
	
	@Override
	public int getCount() {
		// The limit applies only when it is non-zero and the wrapped count reaches it. Example:
		// limit 3, maxCount 5, wrapped 7 gives 3; limit 6 gives 5.
		if (getWrappedAdapter().getCount() >= limit && limit != 0)
		{
			// Within this branch the wrapped count already reaches limit, so the result is the
			// smaller of limit and maxCount.
			return limit >= maxCount? maxCount: 
				getWrappedAdapter().getCount() >= limit?  limit: 
				getWrappedAdapter().getCount();
		}
		else
		{
			return getWrappedAdapter().getCount();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// The last slot is always the other-mail button and replaces whatever wrapped item sits
		// there; for example, with a count of 3, wrapped items 0 and 1 are shown, then the button.
		if (position == getCount() - 1)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(Layouts.email_service_button, parent, false);
			((TextView)view).setText(ResourceIds.other_mail);
			view.setTag(MailServiceResources.OTHER);
            view.setTag(Ids.auth_service_tag_key,
                    parent.getContext().getString(ResourceIds.tag_auth_other_services));
		}
		else
		{
			view = getWrappedAdapter().getView(position, convertView, parent);
		}
		view.setOnClickListener(new ServiceClickListener(this, position));
		return view;
	}

	public void setLimit(int limit)
	{
		this.limit = limit;
	}
}
