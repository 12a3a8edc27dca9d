/*
 * Adapter over a list of mail services plus one trailing slot for the other-services choice. Each
 * service position gets a freshly inflated image button with the service icon. The button is
 * tagged with the service itself for click handling and with a per-service string under
 * auth_service_tag_key, and the first button gets the top background. The adapter also carries the
 * selection listener that LimitedServiceAdapter reaches through AuthAdapterWrapper.
 */
package ru.pelraro.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.auth.EmailServiceSelectListener;
import ru.pelraro.resources.Drawables;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;
import ru.pelraro.resources.ResourceIds;

public final class ServiceAdapter extends BaseAdapter {

	private final List<MailServiceResources> services;
	private final EmailServiceSelectListener auth;
	
	public ServiceAdapter(List<MailServiceResources> services, EmailServiceSelectListener auth) {
		this.services = services;
		this.auth = auth;
	}
	
	@Override
	public int getCount() {
		// One more than the list size for the trailing other-services slot, so an empty list still
		// gives 1.
		return services.size()  + 1;
	}

	@Override
	public Object getItem(int position) {
		// The position equal to the list size maps to OTHER.
		return position == services.size()? MailServiceResources.OTHER: services.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// At the trailing slot the given convertView is returned unchanged, possibly null;
		// LimitedServiceAdapter builds its own view for its last slot.
		View v = convertView;
		if(position != services.size()) {
			// convertView is not reused; each call inflates a new button.
			v = LayoutInflater
					.from(parent.getContext()).
					inflate(Layouts.email_service_image_button, parent, false);

			if (position == 0) {
				v.setBackgroundResource(Drawables.btn_light_top);
			}

			((ImageView)v).setImageResource(services.get(position).getIconResId());
			// The plain tag holds the service enum that ServiceClickListener casts back on click.
			v.setTag(services.get(position));

            MailServiceResources service = services.get(position);
            // The keyed tag maps each known service to its own string; OTHER gets the
            // other-services string, and any other constant gets the dummy string.
            switch(service)
            {
                case HOTMAIL:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_hotmail));
                    break;
                }
                case MAILRU:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_mailru));
                    break;
                }
                case GOOGLE:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_google));
                    break;
                }
                case MYCOM:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_mycom));
                    break;
                }
                case OUTLOOK:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_outlook));
                    break;
                }
                case YAHOO:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_yahoo));
                    break;
                }
                case OTHER:
                {
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_other_services));
                    break;
                }
                default:
                    v.setTag(Ids.auth_service_tag_key,
                            v.getContext().getString(ResourceIds.tag_auth_dummy));
                    break;
            }
		}
		return v;
	}

    final EmailServiceSelectListener getAuth()
    {
        return auth;
    }
}
