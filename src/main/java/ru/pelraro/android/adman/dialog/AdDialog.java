/*
 * Shows the ad view in a dialog with no title, either sized to a given width and height or
 * stretched to fill the window when no size is given. The constructors take the AdView and record
 * the label from AdmanState. onCreate builds the layout and puts a title bar above the ad when a
 * label exists. On dismissal the dialog drops its view references and reports itself once to its
 * AdDialogListener.
 */
package ru.pelraro.android.adman.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

import ru.pelraro.android.adman.device.DeviceInfo;
import ru.pelraro.android.adman.state.AdmanState;
import ru.pelraro.android.adman.views.AdTitle;
import ru.pelraro.android.adman.views.AdView;

public final class AdDialog extends Dialog implements DialogInterface.OnDismissListener
{
    private int width = 0;
    private int height = 0;
    private AdTitle titleView;
    private LinearLayout container;
    private AdView adView;
    private String label;
    private AdDialogListener listener;

    public AdDialog(AdView parent)
    {
        super(parent.getContext());

        // This must run before any content is set on the window, which onCreate does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachView(parent);
    }

    public AdDialog(AdView parent, int adWidth, int adHeight)
    {
        super(parent.getContext());
        width = adWidth;
        height = adHeight;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        attachView(parent);
    }

    private void attachView(AdView parent)
    {
        adView = parent;

        Object label = AdmanState.getLabel();
        if (label != null)
        {
            this.label = AdmanState.getLabel();
        }
        this.setOnDismissListener(this);
    }

    public final void setListener(AdDialogListener l)
    {
        listener = l;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        if (label != null)
        {
            titleView = new AdTitle(getContext());
            titleView.setLabel(label);
            // The title height is 48 density-independent pixels converted to pixels and rounded:
            // at density 2.0 this is 48 * 2.0 + 0.5 = 96.5, cast to 96.
            container.addView(titleView, LayoutParams.FILL_PARENT,
                              (int) (48.0f * DeviceInfo.getInstance().getDisplay().getDensity() + 0.5f));
        }

        adView.setDesiredSize(width, height);
        container.addView(adView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        setContentView(container);
        // A zero width or height means no size was requested, so the window is stretched to fill
        // the screen instead of wrapping the ad.
        if ((width == 0) || (height == 0))
        {
            window = getWindow();
            window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        adView = null;
        container = null;
        titleView = null;
        if (listener != null)
        {
            listener.onDialogDismissed(this);
        }
        listener = null;
    }
}
