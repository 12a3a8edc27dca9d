/*
 * Logs seek bar progress and the start and end of each drag on the configure screen. It changes
 * nothing itself, because the save step reads the bar's progress directly.
 */
package ru.pelraro.search.widget;

import android.widget.SeekBar;

import ru.pelraro.search.util.DebugLog;

final class TransparencyChangeListener implements SeekBar.OnSeekBarChangeListener {
	final WidgetConfigure configure;

	TransparencyChangeListener(WidgetConfigure c) {
		configure = c;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		DebugLog.log("WidgetConfigure", "onProgressChanged: " + progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		DebugLog.log("WidgetConfigure", "onStartTrackingTouch");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		DebugLog.log("WidgetConfigure", "onStopTrackingTouch");
	}
}
