/*
 * Activity base that ties an analytics session to the time the screen is started. It also makes
 * sure the widget's provider has started before a subclass builds its screen.
 */
package ru.pelraro.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.flurry.android.FlurryAgent;

import ru.pelraro.widget.NewsAppWidgetProvider;

/**
 * Base of the news widget's settings screens: an analytics session runs while the screen is shown.
 * The screens read the widget's data, which the widget's provider starts; a screen opened before
 * any widget starts it here.
 */
public class BaseFlurryFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate and before the rest of a subclass's onCreate.
		NewsAppWidgetProvider.start(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		// The session ends before super.onStop, mirroring its start after super.onStart.
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
}
