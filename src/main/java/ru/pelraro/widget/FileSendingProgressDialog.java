/*
 * Horizontal progress dialog whose progress text shows a byte count in kilobytes or megabytes. The
 * constructor reads the localized unit labels once.
 */
package ru.pelraro.widget;

import android.app.ProgressDialog;
import android.content.Context;

import java.text.DecimalFormat;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.uikit.dialog.ProgressDialogWrapper;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Progress диалог с красивым форматированием количества байт
 */
@LogConfig(logTag = "FileSendingProgressDialog", logLevel = Level.D)
public class FileSendingProgressDialog extends ProgressDialogWrapper
{
    /**
     * Shared by all instances; it shows up to two fraction digits and no grouping, for example 1.5
     * or 3, with the default locale's separator.
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("###.##");
    private static final Log log = Log.getLog(FileSendingProgressDialog.class);

    private String megabytesLabel;
    private String kilobytesLabel;

    public FileSendingProgressDialog(Context aContext, String aTitle, String aMessage)
    {
        super(aContext, ProgressDialog.STYLE_HORIZONTAL);

        setTitle(aTitle);
        setMessage(aMessage);
        setIcon(0);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setPercentProgress();

        kilobytesLabel = aContext.getString(ResourceIds.kilobytes);
        megabytesLabel = aContext.getString(ResourceIds.megobytes);
    }

    /**
     * Ignores aPattern and aMax and formats only aProgress as bytes; for example, 1536 gives 1.5
     * kilobytes, 500 gives 1 kilobyte and 3145728 gives 3 megabytes.
     */
    @Override
    protected String formatProgress(String aPattern, int aProgress, int aMax)
    {
        final double megabyte = 1024.0f * 1024.0f;
        final double kilobyte = 1024.0f;

        double mb = aProgress / megabyte;
        if (mb < 1)
        {
            double kilobytes = aProgress / kilobyte;
            // Anything under one kilobyte, including zero, is shown as 1, so the text never reads
            // 0.
            return kilobytes < 1 ? "1 " + kilobytesLabel : sizeFormat.format(kilobytes) + " " + kilobytesLabel;
        }
        else
        {
            return sizeFormat.format(aProgress / megabyte) + " " + megabytesLabel;
        }
    }
}
