/*
 * An EditText that marks its text as a default value through a custom drawable state until the
 * mark is cleared. The flag starts true, and onCreateDrawableState adds the default_value state
 * while it is set. setDefaultValue writes text only while the mark is still on.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import ru.pelraro.resources.AttrResources;

public class DefaultValueEditText extends EditText{

	boolean defaultValueShown = true;
	
	private TextWatcher textWatcher = new EditTextWatcher(this);

	/**
	 * Снять признак значения по умолчанию и обновить состояние
	 */
	void hideDefaultValue() {
		// Clears only once, so later calls cause no refresh.
		if (defaultValueShown) {
			defaultValueShown = false;
			refreshDrawableState();
		}
	}
	
	public DefaultValueEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(textWatcher);
	}

	public DefaultValueEditText(Context context) {
		this(context, null);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] newState = super.onCreateDrawableState(extraSpace + 1);
		if (defaultValueShown) {
			mergeDrawableStates(newState, new int[] {AttrResources.default_value });
		}
		return newState;
	}

	/**
	 * Показать значение по умолчанию.
	 * @param defaultVal значение по умолчанию
	 */
	public void setDefaultValue(String defaultVal) {
		if (defaultValueShown) {
			// The watcher is detached during setText so the programmatic change does not reach it.
			this.removeTextChangedListener(textWatcher);
			this.setText(defaultVal);
			this.addTextChangedListener(textWatcher);
		}
	}
}
