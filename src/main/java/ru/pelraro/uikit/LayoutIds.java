/*
 * Supplies named int identifiers as static final fields. The fields with inline literals are
 * compile-time constants copied into callers, while eight are blank finals whose values the static
 * initializer sets when the class is first initialized.
 */
package ru.pelraro.uikit;

public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_include = 2130903048;
    public static final int abc_activity_chooser_view_list_item = 2130903049;
    public static final int abc_expanded_menu_layout = 2130903050;
    public static final int abc_list_menu_item_checkbox = 2130903051;
    public static final int abc_list_menu_item_icon = 2130903052;
    public static final int abc_list_menu_item_layout = 2130903053;
    public static final int abc_list_menu_item_radio = 2130903054;
    public static final int abc_popup_menu_item_layout = 2130903055;
    public static final int abc_screen_content_include = 2130903056;
    public static final int abc_screen_simple = 2130903057;
    public static final int abc_screen_simple_overlay_action_mode = 2130903058;
    public static final int abc_screen_toolbar = 2130903059;
    public static final int abc_search_dropdown_item_icons_2line = 2130903060;
    public static final int abc_search_view = 2130903061;
    public static final int abc_simple_dropdown_hint = 2130903062;
    /**
     * Blank final: callers read this from the class at run time, so it cannot appear as a switch
     * case label, and changes here need no rebuild of callers.
     */
    public static final int alert_dialog;
    public static final int alert_dialog_list;
    public static final int date_picker_dialog;
    public static final int pref_category = 2130903110;
    public static final int pref_category_without_top = 2130903111;
    public static final int pref_item = 2130903112;
    public static final int progress_dialog_holo;
    public static final int progress_dialog_horizontal_holo;
    public static final int select_dialog_item = 2130903153;
    public static final int select_dialog_singlechoice = 2130903154;
    public static final int spinner_dropdown_item;
    public static final int spinner_item;
    /**
     * Inline constant; editing it leaves previously compiled readers holding the old number.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903168;
    public static final int time_picker_dialog = 2130903169;
    public static final int tutorial_activity;

    static {
        // Each of these eight assignments must match exactly one blank final declared above. A
        // missing one, or one aimed at a field that already has an inline value, is a compile
        // error.
        alert_dialog = 2130903066;
        alert_dialog_list = 2130903067;
        date_picker_dialog = 2130903078;
        progress_dialog_holo = 2130903113;
        progress_dialog_horizontal_holo = 2130903114;
        spinner_dropdown_item = 2130903159;
        spinner_item = 2130903160;
        tutorial_activity = 2130903176;
    }
}
