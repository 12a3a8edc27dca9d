/*
 * Moves the ad view from a dismissed dialog back into the engine's original container and tells
 * the page to collapse.
 */
package ru.pelraro.android.adman.engine;

import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.dialog.AdDialog;
import ru.pelraro.android.adman.dialog.AdDialogListener;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.bridge.request.MethodRequest;

final class AdDialogDismissHandler implements AdDialogListener
{
    final DisplayEngine engine;

    AdDialogDismissHandler(DisplayEngine e)
    {
        engine = e;
    }

    @Override
    public void onDialogDismissed(AdDialog dialog)
    {
        AdmanLog.debug("onDestroy AdDialog");
        // Only the engine's current dialog is handled; a dialog that was replaced by a newer
        // expand, or cleared by destroy, fails this check and is ignored.
        if (engine.dialog == dialog)
        {
            engine.dialog = null;

            // The ad view is detached from the dialog's layout first, since a view can belong to
            // only one parent at a time.
            ViewGroup adViewContainer = (ViewGroup) engine.adView.getParent();
            if (adViewContainer != null)
            {
                adViewContainer.removeView(engine.adView);
            }

            engine.adView.setDesiredSize(0, 0);
            if (engine.parent != null)
            {
                engine.parent.addView(engine.adView, LayoutParams.FILL_PARENT,
                                      LayoutParams.FILL_PARENT);
            }

            engine.sendCommand(new JsCallCommand(new MethodRequest("collapse")));
        }
    }
}
