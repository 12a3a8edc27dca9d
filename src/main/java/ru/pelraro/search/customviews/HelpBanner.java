/*
 * Fills the help container with a freshly inflated help layout at construction and on every
 * setMode call. It also exposes the container's visibility and a way to hide it. The container
 * gets a click listener and a touch listener, neither of which acts by itself.
 */
package ru.pelraro.search.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.pelraro.search.Layout;
import ru.pelraro.search.MainActivity;
import ru.pelraro.search.ViewIds;

public final class HelpBanner {

	private int mode = 1;
	private Context context;
	private LinearLayout container;
	private MainActivity activity;

	public HelpBanner(MainActivity mainActivity) {
		this.container = (LinearLayout)mainActivity.findViewById(ViewIds.help);
		this.activity = mainActivity;
		this.context = activity;
		render();
	}
	
	public final void setMode (int mode) {
		this.mode = mode;
		render();
	}
	
	private void render() {
		// Clearing first keeps repeated renders from stacking several copies of the help layout.
		container.removeAllViews();
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(Layout.help, null);
		container.addView(view, params);
		container.setOnClickListener(
				new HelpClickListener(this)
				);
		container.setOnTouchListener(
				new HelpTouchListener(this)
				);
	
	}

	public final int getVisibility() {
		return container.getVisibility();
	}

	public final void hide() {
		// GONE also removes the banner from layout, not only from sight.
		container.setVisibility(View.GONE);
	}
	
}
