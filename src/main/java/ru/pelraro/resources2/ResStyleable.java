/*
 * Re-exports two attribute sets, SettingsItem and TopSelector, each with the index of its
 * attributes inside it.
 */
package ru.pelraro.resources2;

import ru.pelraro.widget.R;

/**
 * Styleable attribute sets of the app's own views, as aapt numbers them.
 */
public final class ResStyleable {
    public static final int[] SettingsItem = R.styleable.SettingsItem;
    /**
     * These four indexes are positions in SettingsItem only; used on a TypedArray from TopSelector
     * they would read the wrong slot.
     */
    public static final int SettingsItem_si_title = R.styleable.SettingsItem_si_title;
    public static final int SettingsItem_si_sub = R.styleable.SettingsItem_si_sub;
    public static final int SettingsItem_si_hasCheckBox = R.styleable.SettingsItem_si_hasCheckBox;
    public static final int SettingsItem_si_hasPadding = R.styleable.SettingsItem_si_hasPadding;
    public static final int[] TopSelector = R.styleable.TopSelector;
    /**
     * The index for TopSelector's one attribute.
     */
    public static final int TopSelector_ts_title = R.styleable.TopSelector_ts_title;
}
