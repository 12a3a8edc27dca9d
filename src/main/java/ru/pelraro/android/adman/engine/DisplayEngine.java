/*
 * Hosts the WebView inside an AdView that starts invisible in the given container, and handles the
 * display commands through one shared executor. Expanding moves the AdView into an AdDialog
 * tracked in the dialog field. Dismissing that dialog, through the shared dismiss handler, puts
 * the view back into parent.
 */
package ru.pelraro.android.adman.engine;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.dialog.AdDialog;
import ru.pelraro.android.adman.dialog.AdDialogListener;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;
import ru.pelraro.android.adman.views.AdView;

public final class DisplayEngine extends BaseEngine
{
    ViewGroup parent;
    AdView adView;
    AdDialog dialog;

    private CommandExecutor commandExecutor;
    AdDialogListener dialogListener;

    public DisplayEngine(ViewGroup container, WebView webView)
    {
        super("displayEngine", container.getContext());

        commandExecutor = new DisplayCommandExecutor(this);
        dialogListener = new AdDialogDismissHandler(this);
        
        parent = container;

        adView = new AdView(container.getContext());
        adView.addView(webView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        adView.setVisibility(View.INVISIBLE);
        container.addView(adView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        addExecutor("displayActionShowCommand", commandExecutor);
        addExecutor("displayActionHideCommand", commandExecutor);
        addExecutor("displayActionExpandCommand", commandExecutor);
        addExecutor("displayActionCollapseCommand", commandExecutor);
    }

    /**
     * This only starts the dismissal; the dismiss handler moves the view back when the dialog
     * reports that it was dismissed.
     */
    final void collapse()
    {
        if (dialog != null)
        {
            AdmanLog.debug("collapse ad");
            dialog.dismiss();
        }
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.core.AdSource#destroy()
     */
    @Override
    public final void destroy()
    {
        // The base destroy runs first. If the dismissal callback runs during collapse, its
        // collapse command finds no sink; if it runs later, dialog is already null and the handler
        // skips it.
        super.destroy();
        collapse();
        dialog = null;
        if (adView.getParent() != null)
        {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView.removeAllViews();
        adView = null;
        parent = null;
    }
}
