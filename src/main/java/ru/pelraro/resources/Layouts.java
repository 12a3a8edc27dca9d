/*
 * Gives layout names int identifiers as public static final fields, read from other classes.
 * Fields that get a number where they are declared are compile-time constants inlined into
 * callers. The others start blank and are filled once by the static block when the class is first
 * initialized.
 */
package ru.pelraro.resources;

public final class Layouts {
	/**
	 * Values here run from 2130903040 up to 2130903176 (tutorial_activity) and skip numbers, for
	 * example from 2130903062 to 2130903064. No field's value can be derived from its neighbour.
	 */
	public static final int abc_action_bar_title_item=2130903040;
	public static final int abc_action_bar_up_container=2130903041;
	public static final int abc_action_bar_view_list_nav_layout=2130903042;
	public static final int abc_action_menu_item_layout=2130903043;
	public static final int abc_action_menu_layout=2130903044;
	public static final int abc_action_mode_bar=2130903045;
	public static final int abc_action_mode_close_item_material=2130903046;
	public static final int abc_activity_chooser_view=2130903047;
	public static final int abc_activity_chooser_view_include=2130903048;
	public static final int abc_activity_chooser_view_list_item=2130903049;
	public static final int abc_expanded_menu_layout=2130903050;
	public static final int abc_list_menu_item_checkbox=2130903051;
	public static final int abc_list_menu_item_icon=2130903052;
	public static final int abc_list_menu_item_layout=2130903053;
	public static final int abc_list_menu_item_radio=2130903054;
	public static final int abc_popup_menu_item_layout=2130903055;
	public static final int abc_screen_content_include=2130903056;
	public static final int abc_screen_simple=2130903057;
	public static final int abc_screen_simple_overlay_action_mode=2130903058;
	public static final int abc_screen_toolbar=2130903059;
	public static final int abc_search_dropdown_item_icons_2line=2130903060;
	public static final int abc_search_view=2130903061;
	public static final int abc_simple_dropdown_hint=2130903062;
	/**
	 * add_account_container also exists in Ids as 2131427470. This one is 2130903064, so qualify
	 * the name with its class.
	 */
	public static final int add_account_container=2130903064;
	public static final int add_google_account_footer=2130903065;
	public static final int alert_dialog=2130903066;
	public static final int alert_dialog_list=2130903067;
	/**
	 * Blank final: it is not inlined at compile time, is read at run time after Layouts is
	 * initialized, and cannot be a switch case label. The static block must set it exactly once.
	 */
	public static final int authorization;
	public static final int captcha_block=2130903072;
	public static final int custom_progress;
	public static final int date_picker_dialog=2130903078;
	public static final int domain_settings=2130903079;
	public static final int domain_settings_header=2130903080;
	public static final int doregistration;
	public static final int doregistration_form=2130903082;
	public static final int email_service_button;
	public static final int email_service_chooser_activity;
	public static final int email_service_image_button;
	public static final int google_account_picker_activity=2130903088;
	public static final int google_accounts_list_item=2130903089;
	public static final int login_content=2130903100;
	public static final int mail_app_alert_select_dialog=2130903101;
	public static final int mrim_disabled_dialog;
	public static final int oauth_screen;
	public static final int pref_category=2130903110;
	public static final int pref_category_without_top=2130903111;
	public static final int pref_item=2130903112;
	public static final int progress_dialog_holo=2130903113;
	public static final int progress_dialog_horizontal_holo=2130903114;
	public static final int reg_confirm_phone;
	public static final int reg_confirm_question;
	public static final int reg_create_account;
	public static final int reg_err_item;
	public static final int reg_error_container;
	public static final int reg_switcher;
	public static final int reg_view;
	public static final int registration;
	public static final int select_dialog_item;
	/**
	 * 2130903154, one above select_dialog_item, which gets 2130903153 in the static block.
	 */
	public static final int select_dialog_singlechoice=2130903154;
	public static final int spinner_dropdown_item=2130903159;
	public static final int spinner_item=2130903160;
	public static final int support_simple_spinner_dropdown_item=2130903168;
	public static final int time_picker_dialog=2130903169;
	public static final int tutorial_activity=2130903176;

	static {
		// Each assignment gives a blank field a literal, so statement order has no effect. For
		// example, authorization's 2130903071 falls between alert_dialog_list (2130903067) and
		// captcha_block (2130903072).
		authorization = 2130903071;
		custom_progress = 2130903076;
		doregistration = 2130903081;
		email_service_button = 2130903083;
		email_service_chooser_activity = 2130903084;
		email_service_image_button = 2130903085;
		mrim_disabled_dialog = 2130903106;
		oauth_screen = 2130903109;
		reg_confirm_phone = 2130903115;
		reg_confirm_question = 2130903116;
		reg_create_account = 2130903117;
		reg_err_item = 2130903118;
		reg_error_container = 2130903119;
		reg_switcher = 2130903120;
		reg_view = 2130903121;
		registration = 2130903122;
		select_dialog_item = 2130903153;
	}
}
