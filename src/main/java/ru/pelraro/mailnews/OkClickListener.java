/*
 * Forwards the clicked button id, boxed as an Integer, to an optional same-package callback. With
 * no callback set, a click does nothing.
 */
package ru.pelraro.mailnews;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
	Callback callback = null;

	@Override
	public final void onClick(DialogInterface d, int which) {
		if (callback != null) {
			callback.onResult(new Integer(which));
		}
	}
}
