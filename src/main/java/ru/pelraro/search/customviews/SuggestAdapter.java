/*
 * Adapts the suggestion map, keyed by list position, to rows with a label, a site icon and a music
 * icon. The constructor shares the caller's map, while updateSuggestions swaps in a copy and
 * notifies the list. Site entries get a Base64-decoded favicon and a site text color; others get a
 * black label and no icon. Rows are recycled through a SuggestViewHolder kept in the view's tag.
 */
package ru.pelraro.search.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.search.ResourceIds;
import ru.pelraro.search.ViewIds;

public final class SuggestAdapter extends BaseAdapter{
    private final String tag = "SuggestAdapter";
    private final Activity activity;
    private final int itemLayoutId;
    private Map<Integer, String[]> suggestions = new HashMap<Integer, String[]>();

    public SuggestAdapter(Context context, int itemLayoutId, Map<Integer, String[]> suggestions) {
        this.activity = (Activity)context;
        this.itemLayoutId = itemLayoutId;
        this.suggestions = suggestions;

    }

    @Override
    public final int getCount() { return suggestions.size(); }

    @Override
    public final Object getItem(int position) {
        // Keys must run 0..n-1 for positions to match; a missing key returns null.
        return suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    public final synchronized void updateSuggestions(Map<Integer, String[]> suggestions){
        // Copied so a later clear of the caller's map, as SuggestLoadTask does before each fetch,
        // does not empty the list being shown.
        this.suggestions = new HashMap<Integer, String[]>(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	if (!suggestions.isEmpty()) {
        	SuggestViewHolder holder;
            // если список не был создан ранее, то выолняется инициализация ячейки
            if (convertView == null) {
                // With a null root, the attach flag has no effect and the inflated row itself is
                // returned.
                convertView = activity.getLayoutInflater().inflate(itemLayoutId, null, true);
                holder = new SuggestViewHolder();
                //обработка полей
                holder.label = (TextView) convertView.findViewById(ViewIds.label);
                holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
                holder.musIcon = (ImageView) convertView.findViewById(ViewIds.iconMus);
                //холдер в тэг вьюхи
                convertView.setTag(holder);
            } else {
            	//при повторном проходе используется уже созданый холдер, из вьюхи
                holder = (SuggestViewHolder) convertView.getTag();
            }
            final String[] suggestItem = suggestions.get(position);
            if (suggestItem != null){
        		holder.label.setText(suggestItem[1]);
        		if(suggestItem[0].equals("site")){
            		// Site entries carry the favicon as Base64 at index 3; if the bytes are not an
            		// image, decodeByteArray returns null and no icon is drawn.
            		byte[] imageAsBytes = Base64.decode(suggestItem[3], Base64.DEFAULT);
        			Bitmap icon = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        			holder.label.setTextColor(activity.getResources().getColor(ResourceIds.sg_site));
        			holder.icon.setImageBitmap(icon);
        			holder.icon.setVisibility(View.VISIBLE);
        		} else {
        			holder.label.setTextColor(activity.getResources().getColor(ResourceIds.text_black));	
        			holder.icon.setVisibility(View.GONE);
        		}
        			
        		// Both visibility states are set explicitly because a recycled row still holds the
        		// previous item's state.
        		if(suggestItem[2].equals("true")) {
            		holder.musIcon.setVisibility(View.VISIBLE);
        		} else {
        			holder.musIcon.setVisibility(View.GONE);
        		}
        		
            }
    	}
        return convertView;
    }
}
