/*
 * Receives the login result started by AuthClickListener and updates the activity's account state
 * and title.
 */
package ru.pelraro.portalwidget.ui.activity;

import ru.pelraro.authLibWrapper.AuthFinishListener;

final class AuthResultCallback implements AuthFinishListener
{
	final AuthClickListener parent;
	
	AuthResultCallback(AuthClickListener parent)
	{
		this.parent = parent;
	}
	
	@Override
	public final void onAuthFinished(boolean success)
	{
		if (success)
		{
			Settings.setAccountChanged(parent.settings);
		}
		// The title is refreshed on failure too, so it always matches what is stored.
		parent.settings.updateAccountTitle();
	}
}
