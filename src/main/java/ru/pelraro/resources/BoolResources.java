/*
 * Holds int constants. The abc_ fields are compile-time constants from 2131230720 to 2131230725,
 * and the last three are blank finals that the static block sets to 2131230728 through 2131230730.
 */
package ru.pelraro.resources;

@SuppressWarnings("all")
public final class BoolResources {

    public static final int abc_action_bar_embed_tabs = 2131230720;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131230722;
    public static final int abc_config_actionMenuItemAllCaps = 2131230723;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230724;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230725;
    /**
     * Because it is a blank final, reading this field initializes the class at run time, and the
     * field cannot be a case label.
     */
    public static final int has_ugly_registration_redirect_url;
    public static final int login_rotation;
    public static final int show_right_login_drawable_for_exchange;

    static {
        has_ugly_registration_redirect_url = 2131230728;
        login_rotation = 2131230729;
        show_right_login_drawable_for_exchange = 2131230730;
    }
}
