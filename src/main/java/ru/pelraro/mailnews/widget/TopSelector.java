/*
 * A horizontal, vertically centred bar that inflates the top_selector layout into itself and shows
 * a title taken from the ts_title XML attribute; setTitle can change that text later.
 */
package ru.pelraro.mailnews.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ResStyleable;
import ru.pelraro.resources2.ViewIds;

public class TopSelector extends LinearLayout {
	private TextView titleView;

	public TopSelector(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot set to true, the layout's children become children of this view. That
		// is why findViewById below can reach the title view.
		inflater.inflate(LayoutIds.top_selector, this, true);
		// Full width, height of the content.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		
		titleView = (TextView) findViewById(ViewIds.topselector_title);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, ResStyleable.TopSelector);
		// A missing attribute gives null, which leaves whatever text the layout itself defines.
		String title = typedArray.getString(ResStyleable.TopSelector_ts_title);
		if (title != null)
			setTitle(title);
		typedArray.recycle();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
