package ru.pelraro.ctrl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.pelraro.mailnews.AlertDialogs;
import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ResDrawable;
import ru.pelraro.resources2.ResStyleable;
import ru.pelraro.resources2.ViewIds;

/**
 * Виджет для отображения параметров с настройками.
 * Может содержать заголовок, подзаголовок и чекбокс.
 */
public class SettingsItem extends RelativeLayout
{
    /** чекбокс. */
    private CheckBox checkBox;

    /** поле для заголовка. */
    private TextView titleView;

    /** поле для дополнительного текста. */
    private TextView subView;

    /** базовый падинг (без учета доп.отступов для диалоговых окон) в пикселях. */
    private int basePaddingLeft;

    /**
     * Конструктор.
     *
     * @param context контекст.
     */
    public SettingsItem(Context context)
    {
        this(context, null);
    }

    /**
     * Конструктор.
     *
     * @param context контекст.
     * @param attrs   аттрибуты.
     */
    public SettingsItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater lif = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout's views as children of this widget, so
        // findViewById below can find them.
        lif.inflate(LayoutIds.settings_item, this, true);
        setBackgroundResource(ResDrawable.main_list_selector);

        checkBox = (CheckBox)findViewById(ViewIds.settingsItem_checkBox);
        titleView = (TextView)findViewById(ViewIds.settingsItem_title);
        subView = (TextView)findViewById(ViewIds.settingsItem_sub);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, ResStyleable.SettingsItem);

        String title = attrsArray.getString(ResStyleable.SettingsItem_si_title);
        if (title != null) {
            setTitle(title);
        } else {
            // A missing title attribute shows an empty title rather than leaving the text from the
            // layout.
            setTitle("");
        }

        String sub = attrsArray.getString(ResStyleable.SettingsItem_si_sub);
        // A missing subtitle attribute gives null, which hides the subtitle view.
        setSub(sub);

        // The checkbox is visible by default when the attribute is not set.
        boolean hasCb = attrsArray.getBoolean(ResStyleable.SettingsItem_si_hasCheckBox, true);
        setCheckboxVisible(hasCb);

        // The padding from XML is saved before any dialog padding is added, so setLeftPadding can
        // be called again without adding the extra space twice.
        basePaddingLeft = getPaddingLeft();
        boolean hasPadding = attrsArray.getBoolean(ResStyleable.SettingsItem_si_hasPadding, false);
        setLeftPadding(hasPadding);

        // The TypedArray must be recycled after use and must not be read again.
        attrsArray.recycle();
    }

    /**
     * Задать видимость чекбокса.
     *
     * @param visible <b>true</b> если он должен быть видимым.
     */
    public void setCheckboxVisible(boolean visible)
    {
        if (visible) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Задать слушатель кликов.
     *
     * @param listener слушатель.
     */
    public void setOnItemClickListener(View.OnClickListener listener)
    {
        setOnClickListener(listener);
    }

    /**
     * Задать слушатель для изменения состояния чекбоска.
     *
     * @param listener слушатель.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener)
    {
        checkBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Задать заголовок для настройки.
     *
     * @param title заголовок.
     */
    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * Задать заголовок для настройки.
     *
     * @param titleId id заголовка.
     */
    public void setTitle(int titleId)
    {
        titleView.setText(titleId);
    }

    /**
     * Задать дополнительную информацию о настройке.
     *
     * @param sub дополнительная строка.
     */
    public void setSub(String sub)
    {
        if (sub == null) {
            subView.setVisibility(View.GONE);
        } else {
            subView.setVisibility(View.VISIBLE);
            subView.setText(sub);
        }
    }

    /**
     * Задать выбранное состояние для чекбокса.
     *
     * @param select <b>true</b> если он должен быть включен.
     */
    public void setChecked(boolean select)
    {
        checkBox.setChecked(select);
    }

    /**
     * Проверить выбрано ли настройка.
     *
     * @return <b>true</b> если в чекбоксе стоит галка.
     */
    public final boolean isChecked()
    {
        return checkBox.isChecked();
    }

    /**
     * Задать тэг для чекбокса.
     *
     * @param tag тэг.
     */
    public void setCheckBoxTag(Object tag)
    {
        checkBox.setTag(tag);
    }

    /**
     * Задать активное состояние чекбокса.
     *
     * @param enable <b>true</b> если он должен быть активным.
     */
    public void setCheckBoxEnabled(boolean enable)
    {
        checkBox.setEnabled(enable);
    }

    /**
     * Устанавливает левый падинг для виджета.
     *
     * @param hasPadding в диалоге ли он находится.
     */
    public void setLeftPadding(boolean hasPadding)
    {
        int right = this.getPaddingRight();
        int top = this.getPaddingTop();
        int bottom = this.getPaddingBottom();

        if (hasPadding) {
            // The dialog padding is added on top of the base padding saved in the constructor.
            setPadding(basePaddingLeft + AlertDialogs.getDialogPadding(getContext()), top, right, bottom);
        } else {
            setPadding(basePaddingLeft, top, right, bottom);
        }
    }

    /**
     * Задать активное состояние всему виджету.
     *
     * @param enabled <b>true</b> если он должен быть активным.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Disabling the widget also hides the checkbox, and enabling it shows the checkbox again,
        // whatever the si_hasCheckBox attribute said.
        this.setCheckboxVisible(enabled);
        if (enabled) {
            // The title color is fixed here, so disabling and then enabling replaces any color set
            // in the layout with black.
            titleView.setTextColor(Color.BLACK);
        } else {
            titleView.setTextColor(Color.GRAY);
        }
    }
};
