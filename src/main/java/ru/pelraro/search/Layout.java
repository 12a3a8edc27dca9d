/*
 * Holds integer constants, one per named layout entry, as public static final fields that other
 * code reads by name. The class has no methods, no state that changes and no required call order.
 * Each value is a compile-time constant, so Java copies it into every class that uses it when that
 * class is compiled, and a change here only reaches code that is recompiled. Values rise strictly
 * in declaration order, so no two fields share one. Every value here lies below the lowest value
 * in MiscIds and in Strings.
 */
package ru.pelraro.search;

/**
 * Being final, the class cannot be subclassed, and its fields are its whole content.
 */
public final class Layout {

	/**
	 * Fields follow the character order of their names, and values rise with that order. Each
	 * field is one above the one before it or skips some values, so comparing two values gives the
	 * relative order of their names.
	 */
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
	 * The value 2130903063 is skipped, so from here a field's offset from the first value no
	 * longer matches its position. add_account_container is the 24th field, where an unbroken run
	 * would put it 23 above abc_action_bar_title_item, but its value is 24 above.
	 */
	public static final int add_account_container = 2130903064;
	public static final int add_google_account_footer = 2130903065;
	public static final int alert_dialog = 2130903066;
	public static final int alert_dialog_list = 2130903067;
	/**
	 * Three values, 2130903068 to 2130903070, are unused between alert_dialog_list and
	 * authorization.
	 */
	public static final int authorization = 2130903071;
	public static final int captcha_block = 2130903072;
	public static final int chooser_dialog = 2130903073;
	public static final int chooser_dialog_item = 2130903074;
	public static final int custom_progress = 2130903076;
	public static final int date_picker_dialog = 2130903078;
	public static final int domain_settings = 2130903079;
	public static final int domain_settings_header = 2130903080;
	public static final int doregistration = 2130903081;
	public static final int doregistration_form = 2130903082;
	public static final int email_service_button = 2130903083;
	public static final int email_service_chooser_activity = 2130903084;
	public static final int email_service_image_button = 2130903085;
	public static final int google_account_picker_activity = 2130903088;
	public static final int google_accounts_list_item = 2130903089;
	public static final int help = 2130903090;
	/**
	 * login_content jumps from 2130903090 to 2130903100, leaving nine values unused after help.
	 */
	public static final int login_content = 2130903100;
	public static final int mail_app_alert_select_dialog = 2130903101;
	public static final int mrim_disabled_dialog = 2130903106;
	public static final int oauth_screen = 2130903109;
	public static final int pref_category = 2130903110;
	public static final int pref_category_without_top = 2130903111;
	public static final int pref_item = 2130903112;
	public static final int progress_dialog_holo = 2130903113;
	public static final int progress_dialog_horizontal_holo = 2130903114;
	public static final int reg_confirm_phone = 2130903115;
	public static final int reg_confirm_question = 2130903116;
	public static final int reg_create_account = 2130903117;
	public static final int reg_err_item = 2130903118;
	public static final int reg_error_container = 2130903119;
	public static final int reg_switcher = 2130903120;
	public static final int reg_view = 2130903121;
	public static final int registration = 2130903122;
	public static final int rubric_item = 2130903123;
	/**
	 * search_activity_main skips 2130903124; the search_ run after it is broken only at
	 * 2130903135, before search_loading.
	 */
	public static final int search_activity_main = 2130903125;
	public static final int search_add_tab_button = 2130903126;
	public static final int search_fragment_webview = 2130903127;
	public static final int search_help = 2130903128;
	public static final int search_home_bookmarks_item = 2130903129;
	public static final int search_home_bookmarks_row = 2130903130;
	public static final int search_home_news_item = 2130903131;
	public static final int search_home_news_row_l = 2130903132;
	public static final int search_home_news_row_p = 2130903133;
	public static final int search_home_voice_help = 2130903134;
	public static final int search_loading = 2130903136;
	public static final int search_menu_item = 2130903137;
	/**
	 * search_menu_item2 directly follows search_menu_item because a name that is a prefix of
	 * another sorts first, and the two values are consecutive.
	 */
	public static final int search_menu_item2 = 2130903138;
	public static final int search_showcase = 2130903139;
	public static final int search_showcase_message = 2130903140;
	public static final int search_suggest_item = 2130903141;
	public static final int search_tab_item = 2130903142;
	public static final int search_version = 2130903143;
	public static final int search_widget = 2130903144;
	public static final int search_widget_configure = 2130903145;
	public static final int search_widget_lv_item = 2130903146;
	public static final int search_widget_message = 2130903147;
	public static final int search_widget_news_item = 2130903148;
	public static final int search_widget_news_row = 2130903149;
	public static final int search_widget_shadow = 2130903150;
	public static final int select_city = 2130903151;
	public static final int select_city_item = 2130903152;
	public static final int select_dialog_item = 2130903153;
	public static final int select_dialog_singlechoice = 2130903154;
	public static final int select_rubric_activity = 2130903155;
	public static final int settings_item = 2130903158;
	public static final int spinner_dropdown_item = 2130903159;
	public static final int spinner_item = 2130903160;
	/**
	 * support_simple_spinner_dropdown_item leaves 2130903161 through 2130903167 unused, a run of
	 * seven values after spinner_item.
	 */
	public static final int support_simple_spinner_dropdown_item = 2130903168;
	public static final int time_picker_dialog = 2130903169;
	public static final int top_selector = 2130903171;
	public static final int topmenu_select_city = 2130903172;
	public static final int topmenu_txt_cities = 2130903173;
	public static final int tutorial_activity = 2130903176;
	public static final int widget_init_4x4 = 2130903181;
	public static final int widget_layout_1x4 = 2130903182;
	public static final int widget_layout_4x4 = 2130903183;
	/**
	 * This is the last and highest value: 104 fields span the 146 values from 2130903040 to
	 * 2130903185, so 42 values in that range are unused.
	 */
	public static final int widget_settings_activity = 2130903185;
}
