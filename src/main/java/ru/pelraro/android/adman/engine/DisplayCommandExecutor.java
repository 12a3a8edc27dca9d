/*
 * Carries out the four display commands on the engine's ad view: show makes it visible, hide makes
 * it invisible and collapses, collapse closes any dialog, and expand moves the view into a new
 * AdDialog.
 */
package ru.pelraro.android.adman.engine;

import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.dialog.AdDialog;
import ru.pelraro.android.adman.engine.command.DisplayCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class DisplayCommandExecutor extends CommandExecutor
{
    final DisplayEngine engine;

    DisplayCommandExecutor(DisplayEngine e)
    {
        engine = e;
    }

    @Override
    public void execute(Object cmd)
    {
        DisplayCommand displayCommand = (DisplayCommand) cmd;
        final String action = displayCommand.getName();
        if (action.equals("displayActionShowCommand"))
        {
            engine.adView.setVisibility(View.VISIBLE);
        }
        else if (action.equals("displayActionHideCommand"))
        {
            engine.adView.setVisibility(View.INVISIBLE);
            engine.collapse();
        }
        else if (action.equals("displayActionCollapseCommand"))
        {
            engine.collapse();
        }
        else if (action.equals("displayActionExpandCommand"))
        {
            int width = displayCommand.getWidth();
            int height = displayCommand.getHeight();

            // An open dialog is dismissed first. Once the engine's dialog field is overwritten
            // below, the old dialog's dismissal fails the handler's identity check and does not
            // pull the view back.
            if (engine.dialog != null)
            {
                engine.collapse();
            }

            AdmanLog.debug("expand ad");

            ViewGroup adViewContainer = (ViewGroup) engine.adView.getParent();
            if (adViewContainer != null)
            {
                adViewContainer.removeView(engine.adView);
            }

            engine.adView.setDesiredSize(0, 0);
            // Both sides must be positive for a sized dialog; for example, 320 by 0 falls back to
            // the unsized dialog, which fills the window.
            if ((width > 0) && (height > 0))
            {
                engine.dialog = new AdDialog(engine.adView, width, height);
            }
            else
            {
                engine.dialog = new AdDialog(engine.adView);
            }

            engine.dialog.setListener(engine.dialogListener);
            engine.dialog.show();
        }
    }
}
