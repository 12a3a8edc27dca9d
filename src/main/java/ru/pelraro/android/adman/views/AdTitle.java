package ru.pelraro.android.adman.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A gray bar with one bold white label centered in it. setLabel replaces both the stored label and
 * the shown text.
 */
public class AdTitle extends RelativeLayout {

	private TextView titleView;
	private String label = "";

	public AdTitle(Context context) {
		super(context);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(null, Typeface.BOLD);
		// The sp unit scales with the user's font size setting, so 20 may render larger than 20dp.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(titleView, params);
		setBackgroundColor(Color.GRAY);
	}

	public void setLabel(String label) {
		this.label = label;
		titleView.setText(label);
	}
}
