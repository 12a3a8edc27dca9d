/*
 * Builds a dialog with a custom theme whose content is a layout holding a text view and a left
 * icon that spins around its own centre for as long as it is shown.
 */
package ru.pelraro.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.StyleIds;
import ru.pelraro.resources2.ViewIds;

/**
 * Диалог с вращающейся иконкой и текстом.
 * Пример вызова:
 * ProgressDialog2 pdialog = new ProgressDialog2(this);
 * pdialog.show();
 * pdialog.hide();
 */
public final class ProgressDialog2 extends Dialog
{
    View contentView;
    /**
     * Text view found in the inflated layout, kept so the text can be reached after construction.
     */
    TextView textView;

    /**
     * Конструктор.
     * Создает экземпляр диалога.
     * @param context контекст.
     */
    public ProgressDialog2(Context context)
    {
        super(context, StyleIds.CustomDialogTheme);
        LayoutInflater inflator = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root attaches only through setContentView
        // below.
        contentView = inflator.inflate(LayoutIds.custom_progress, null);
        textView = (TextView)contentView.findViewById(ViewIds.text);

        View leftIcon = contentView.findViewById(ViewIds.left_icon);
        // Pivots at 0.5 of the icon's own width and height, so it turns about its centre, 0 to 350
        // degrees in each 1000 ms cycle.
        RotateAnimation anim = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        // INFINITE repeat keeps the icon spinning until the dialog is hidden.
        anim.setRepeatCount(Animation.INFINITE);
        leftIcon.setAnimation(anim);

        this.setContentView(contentView);
    }
}
