/*
 * Base type for handlers that act on an authentication activity, given an action name and a data
 * bundle.
 */
package ru.pelraro.registration.ui;

import android.os.Bundle;

public abstract class ActionHandler<T extends BaseAuthActivity> {

    public abstract void perform(T activity, String action, Bundle data);
}
