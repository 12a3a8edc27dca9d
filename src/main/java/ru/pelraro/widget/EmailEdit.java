/*
 * An AutoCompleteTextView for email addresses that installs a CyrillicFilter on its input. It also
 * offers a static helper for a one-button message dialog.
 */
package ru.pelraro.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.uikit.dialog.AlertDialogBuilder;
import ru.pelraro.uikit.dialog.AlertDialogInterface;

/**
 * Класс хранит общую логику редактирования email адресов
 * 
 */
public class EmailEdit extends AutoCompleteTextView {

	public EmailEdit(Context context) {
		this(context, null);
	}

	public EmailEdit(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the platform's edit-text look when the view is inflated from
		// XML.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EmailEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// setFilters replaces the whole filter array, so CyrillicFilter is the only filter after
		// construction.
		setFilters(new InputFilter[] { new CyrillicFilter(this) });
	}

	/**
	 * Показывает неотменяемый диалог с сообщением и кнопкой OK
	 */
	public static void showMessageDialog(Context context, String errorText,
			String errorTitle) {
		AlertDialogInterface dialog = new AlertDialogBuilder(context).create();
		dialog.setMessage(errorText);
		dialog.setTitle(errorTitle);
		// The button label comes from the ok string resource, and EmptyClickListener handles the
		// press.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(ResourceIds.ok),
				new EmptyClickListener());
		dialog.setCancelable(false);
		dialog.show();
	}
}
