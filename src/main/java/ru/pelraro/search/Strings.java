/*
 * Maps each named text entry to an integer constant as a public static final field, with no
 * methods, no changing state and no required call order; other code reads the fields by name. As
 * compile-time constants, the values are copied into each using class when it is compiled, so
 * editing a value here only takes effect where callers are recompiled, and the fields can serve as
 * switch case labels. Values rise strictly in the character order of the names, which makes every
 * value distinct. All of them exceed every value in Layout and MiscIds.
 */
package ru.pelraro.search;

/**
 * Being final, the class allows no subclass to add or hide fields. Every value is positive, and
 * the largest, 2131558853, leaves 15924794 below Integer.MAX_VALUE.
 */
public final class Strings {

	/**
	 * This is the first value. The abc_ group runs without gaps from 2131558400 to 2131558415:
	 * sixteen fields on sixteen consecutive values.
	 */
	public static final int abc_action_bar_home_description = 2131558400;
	public static final int abc_action_bar_home_description_format = 2131558401;
	public static final int abc_action_bar_home_subtitle_description_format = 2131558402;
	public static final int abc_action_bar_up_description = 2131558403;
	public static final int abc_action_menu_overflow_description = 2131558404;
	public static final int abc_action_mode_done = 2131558405;
	public static final int abc_activity_chooser_view_see_all = 2131558406;
	public static final int abc_activitychooserview_choose_application = 2131558407;
	public static final int abc_searchview_description_clear = 2131558408;
	public static final int abc_searchview_description_query = 2131558409;
	public static final int abc_searchview_description_search = 2131558410;
	public static final int abc_searchview_description_submit = 2131558411;
	public static final int abc_searchview_description_voice = 2131558412;
	public static final int abc_shareactionprovider_share_with = 2131558413;
	public static final int abc_shareactionprovider_share_with_application = 2131558414;
	public static final int abc_toolbar_collapse_description = 2131558415;
	public static final int about = 2131558416;
	public static final int accept = 2131558417;
	/**
	 * action_confirm_registration skips 2131558418 after accept. Gaps occur even inside
	 * alphabetical runs, so a field's offset from the first value does not give its position.
	 */
	public static final int action_confirm_registration = 2131558419;
	public static final int action_settings = 2131558420;
	public static final int active_sync = 2131558421;
	public static final int add = 2131558422;
	public static final int add_captcha_code = 2131558423;
	public static final int add_first_name = 2131558424;
	public static final int add_google_account = 2131558425;
	public static final int add_last_name = 2131558426;
	public static final int and = 2131558427;
	/**
	 * app_name leaves three values, 2131558428 to 2131558430, unused after and.
	 */
	public static final int app_name = 2131558431;
	public static final int app_version = 2131558432;
	/**
	 * This is the widest gap in the class: after app_version at 2131558432 the next value is
	 * 2131558523, so the 90 values from 2131558433 to 2131558522 are unused.
	 */
	public static final int auth_default_host = 2131558523;
	/**
	 * auth_default_host and auth_default_scheme sit on consecutive values because host sorts
	 * before scheme. Every _host and _scheme pair in this class differs by exactly one, as with
	 * the captcha, domain_settings, doreg, goauth, new_mail_api, oauth and registration pairs.
	 */
	public static final int auth_default_scheme = 2131558524;
	public static final int authenticator_accept_ua_please = 2131558525;
	public static final int authenticator_captcha_error = 2131558526;
	public static final int authenticator_error = 2131558527;
	public static final int authenticator_network_error = 2131558528;
	public static final int authenticator_signup_finish_lisence_agreement_link = 2131558529;
	public static final int birthday_abbreviate = 2131558530;
	/**
	 * cancel skips 2131558531 after birthday_abbreviate.
	 */
	public static final int cancel = 2131558532;
	public static final int captcha_default_host = 2131558533;
	public static final int captcha_defualt_scheme = 2131558534;
	public static final int check_email_available = 2131558535;
	public static final int code = 2131558538;
	/**
	 * The common_ run covers 2131558539 to 2131558566 with no gap: 28 fields on 28 values.
	 */
	public static final int common_android_wear_notification_needs_update_text = 2131558539;
	public static final int common_android_wear_update_text = 2131558540;
	public static final int common_android_wear_update_title = 2131558541;
	public static final int common_google_play_services_enable_button = 2131558542;
	public static final int common_google_play_services_enable_text = 2131558543;
	public static final int common_google_play_services_enable_title = 2131558544;
	public static final int common_google_play_services_error_notification_requested_by_msg = 2131558545;
	public static final int common_google_play_services_install_button = 2131558546;
	public static final int common_google_play_services_install_text_phone = 2131558547;
	public static final int common_google_play_services_install_text_tablet = 2131558548;
	public static final int common_google_play_services_install_title = 2131558549;
	public static final int common_google_play_services_invalid_account_text = 2131558550;
	public static final int common_google_play_services_invalid_account_title = 2131558551;
	public static final int common_google_play_services_needs_enabling_title = 2131558552;
	public static final int common_google_play_services_network_error_text = 2131558553;
	public static final int common_google_play_services_network_error_title = 2131558554;
	public static final int common_google_play_services_notification_needs_installation_title = 2131558555;
	public static final int common_google_play_services_notification_needs_update_title = 2131558556;
	public static final int common_google_play_services_notification_ticker = 2131558557;
	public static final int common_google_play_services_unknown_issue = 2131558558;
	public static final int common_google_play_services_unsupported_text = 2131558559;
	public static final int common_google_play_services_unsupported_title = 2131558560;
	public static final int common_google_play_services_update_button = 2131558561;
	public static final int common_google_play_services_update_text = 2131558562;
	public static final int common_google_play_services_update_title = 2131558563;
	public static final int common_open_on_phone = 2131558564;
	public static final int common_signin_button_text = 2131558565;
	public static final int common_signin_button_text_long = 2131558566;
	public static final int copyright = 2131558568;
	public static final int create_calendar_message = 2131558569;
	public static final int create_calendar_title = 2131558570;
	public static final int date_incorrect = 2131558571;
	public static final int decline = 2131558572;
	/**
	 * domain_settings_default_host skips 2131558573 after decline.
	 */
	public static final int domain_settings_default_host = 2131558574;
	public static final int domain_settings_default_scheme = 2131558575;
	public static final int doreg_captcha_def_host = 2131558576;
	public static final int doreg_captcha_def_scheme = 2131558577;
	public static final int doreg_default_host = 2131558578;
	public static final int doreg_default_scheme = 2131558579;
	public static final int doreg_name_default_host = 2131558580;
	public static final int doreg_name_default_scheme = 2131558581;
	public static final int doregistration_done = 2131558582;
	public static final int enter = 2131558583;
	/**
	 * enter_protection_code skips 2131558584, so enter and the field built on it are not adjacent
	 * in value.
	 */
	public static final int enter_protection_code = 2131558585;
	/**
	 * Digits in names such as error_code_400 belong only to the name and do not enter the value.
	 * This group ascends by character order, so error_code_705 follows error_code_503, and the
	 * unknow_domain fields follow the last numbered one.
	 */
	public static final int error_code_400 = 2131558587;
	public static final int error_code_403 = 2131558588;
	public static final int error_code_404 = 2131558589;
	public static final int error_code_429 = 2131558590;
	public static final int error_code_449 = 2131558591;
	public static final int error_code_500 = 2131558592;
	public static final int error_code_503 = 2131558593;
	public static final int error_code_705 = 2131558594;
	public static final int error_code_706 = 2131558595;
	public static final int error_code_707 = 2131558596;
	public static final int error_code_708 = 2131558597;
	public static final int error_code_709 = 2131558598;
	public static final int error_code_712 = 2131558599;
	public static final int error_code_713 = 2131558600;
	public static final int error_code_803 = 2131558601;
	public static final int error_code_804 = 2131558602;
	public static final int error_code_805 = 2131558603;
	/**
	 * error_code_unknow_domain_400 sorts before its _plural and _single forms because the shorter
	 * name is a prefix of both; the three take 2131558604 to 2131558606.
	 */
	public static final int error_code_unknow_domain_400 = 2131558604;
	public static final int error_code_unknow_domain_400_plural = 2131558605;
	public static final int error_code_unknow_domain_400_single = 2131558606;
	public static final int error_code_unknow_domain_404 = 2131558607;
	public static final int error_code_unknow_domain_408 = 2131558608;
	public static final int error_code_unknow_domain_429 = 2131558609;
	public static final int error_code_unknow_domain_500_collect_auth_fail = 2131558610;
	public static final int error_code_unknow_domain_500_collect_timeout = 2131558611;
	public static final int error_code_unknow_domain_500_smtp_auth_fail = 2131558612;
	public static final int error_code_unknow_domain_500_smtp_timeout = 2131558613;
	public static final int error_code_unknow_domain_500_unknow = 2131558614;
	public static final int error_code_unknow_domain_503 = 2131558615;
	public static final int error_code_unknow_domain_field_captcha = 2131558616;
	public static final int error_code_unknow_domain_field_host = 2131558617;
	public static final int error_code_unknow_domain_field_port = 2131558618;
	public static final int error_network = 2131558619;
	public static final int error_sms_email_invalid = 2131558620;
	public static final int error_sms_fail = 2131558621;
	public static final int error_sms_limit = 2131558622;
	public static final int failed_external_login = 2131558623;
	/**
	 * first_name_is_too_long skips six values, 2131558624 to 2131558629, after
	 * failed_external_login.
	 */
	public static final int first_name_is_too_long = 2131558630;
	public static final int first_name_should_not_contain = 2131558631;
	public static final int ga_trackingId = 2131558632;
	public static final int gender = 2131558633;
	public static final int go_to_my_com_auth = 2131558634;
	public static final int goauth_default_host = 2131558635;
	public static final int goauth_default_scheme = 2131558636;
	public static final int hello_world = 2131558637;
	public static final int help_button = 2131558639;
	public static final int help_menu = 2131558640;
	public static final int help_slide = 2131558641;
	public static final int help_slide_for_tab = 2131558642;
	public static final int help_voice = 2131558643;
	public static final int hint_email = 2131558644;
	public static final int hint_last_name = 2131558645;
	public static final int hint_name = 2131558646;
	public static final int hint_required = 2131558647;
	public static final int host = 2131558648;
	public static final int ico = 2131558649;
	public static final int imap = 2131558650;
	public static final int incoming_server = 2131558651;
	public static final int invalid_email_too_short = 2131558652;
	public static final int kilobytes = 2131558653;
	public static final int large_widget_name = 2131558654;
	public static final int last_name_is_too_long = 2131558655;
	public static final int last_name_should_not_contain = 2131558656;
	public static final int login_hint = 2131558658;
	public static final int mapp_err_auth = 2131558659;
	public static final int mapp_incorrect_login_or_password = 2131558660;
	public static final int mapp_password = 2131558661;
	public static final int mapp_restore_inet = 2131558662;
	public static final int mapp_russian_letters_alert = 2131558663;
	public static final int mapp_russian_letters_password_alert = 2131558664;
	public static final int mapp_user_name_reg = 2131558665;
	public static final int medium_widget_name = 2131558666;
	public static final int megobytes = 2131558667;
	public static final int mrim_disabled_label = 2131558668;
	public static final int mrim_disabled_url = 2131558669;
	public static final int network_error = 2131558670;
	public static final int network_error_no_connection = 2131558671;
	public static final int new_email = 2131558672;
	public static final int new_mail = 2131558673;
	public static final int new_mail_api_default_host = 2131558674;
	public static final int new_mail_api_defualt_scheme = 2131558675;
	public static final int next = 2131558676;
	public static final int no = 2131558677;
	/**
	 * noNetwork falls right after no because no is a prefix of it, and before oauth_default_host
	 * because n sorts before o.
	 */
	public static final int noNetwork = 2131558678;
	public static final int oauth_default_host = 2131558680;
	public static final int oauth_default_scheme = 2131558681;
	public static final int ok = 2131558682;
	public static final int other_domain = 2131558684;
	public static final int other_mail = 2131558685;
	public static final int outgoing_server = 2131558686;
	public static final int please_check_server = 2131558687;
	public static final int pop = 2131558688;
	public static final int port = 2131558689;
	/**
	 * progress_auth skips 2131558690 and 2131558691 after port.
	 */
	public static final int progress_auth = 2131558692;
	public static final int protocol = 2131558693;
	public static final int referer = 2131558694;
	/**
	 * The reg_ fields run from 2131558695 through 2131558765 with no gaps: 71 fields on 71 values.
	 * Within them, reg_confirm_ comes before reg_dialog_text and reg_err_ because c, d and e sort
	 * in that order.
	 */
	public static final int reg_confirm_answer = 2131558695;
	public static final int reg_confirm_captcha = 2131558696;
	public static final int reg_confirm_code = 2131558697;
	public static final int reg_confirm_get_code = 2131558698;
	public static final int reg_confirm_no_code = 2131558699;
	public static final int reg_confirm_no_phone = 2131558700;
	public static final int reg_confirm_number = 2131558701;
	public static final int reg_confirm_ok = 2131558702;
	public static final int reg_confirm_question = 2131558703;
	public static final int reg_confirm_set_phone = 2131558704;
	public static final int reg_confirm_tel = 2131558705;
	public static final int reg_dialog_text = 2131558706;
	public static final int reg_err_answer = 2131558707;
	public static final int reg_err_answer_long = 2131558708;
	public static final int reg_err_answer_small = 2131558709;
	public static final int reg_err_birth_date = 2131558710;
	public static final int reg_err_captcha_should_not_contain = 2131558711;
	public static final int reg_err_captcha_small = 2131558712;
	public static final int reg_err_code = 2131558713;
	public static final int reg_err_code_small = 2131558714;
	public static final int reg_err_email_already_exists = 2131558715;
	public static final int reg_err_email_email_exist = 2131558716;
	public static final int reg_err_email_exist = 2131558717;
	public static final int reg_err_email_first_char = 2131558718;
	public static final int reg_err_email_last_char = 2131558719;
	public static final int reg_err_email_long = 2131558720;
	public static final int reg_err_email_no_letter = 2131558721;
	public static final int reg_err_email_should_not_contain = 2131558722;
	public static final int reg_err_email_small = 2131558723;
	public static final int reg_err_email_write = 2131558724;
	public static final int reg_err_first_name_exist_charset = 2131558725;
	public static final int reg_err_first_name_long = 2131558726;
	public static final int reg_err_first_name_small = 2131558727;
	public static final int reg_err_last_name_exist_charset = 2131558728;
	public static final int reg_err_last_name_long = 2131558729;
	public static final int reg_err_last_name_small = 2131558730;
	public static final int reg_err_network_400_invalid = 2131558731;
	public static final int reg_err_network_400_invalid_continue = 2131558732;
	public static final int reg_err_network_400_invalid_only_digits = 2131558733;
	public static final int reg_err_network_400_reached_accounts = 2131558734;
	public static final int reg_err_network_400_required = 2131558735;
	public static final int reg_err_network_400_required_invalid_as_secret = 2131558736;
	public static final int reg_err_network_400_required_invalid_as_username = 2131558737;
	public static final int reg_err_network_400_required_invalid_weak = 2131558738;
	public static final int reg_err_network_449_invalid = 2131558739;
	public static final int reg_err_network_access_denied = 2131558740;
	public static final int reg_err_network_limit_exceeded = 2131558741;
	public static final int reg_err_network_limit_exceeded_min = 2131558742;
	public static final int reg_err_network_method_unavailable = 2131558743;
	public static final int reg_err_network_server_error = 2131558744;
	public static final int reg_err_network_server_unavailable = 2131558745;
	public static final int reg_err_password_charset = 2131558746;
	public static final int reg_err_password_like_username = 2131558747;
	public static final int reg_err_password_long = 2131558748;
	public static final int reg_err_password_only_digit = 2131558749;
	public static final int reg_err_password_should_not_contain_charset = 2131558750;
	public static final int reg_err_password_similar = 2131558751;
	public static final int reg_err_password_simple = 2131558752;
	public static final int reg_err_password_small = 2131558753;
	public static final int reg_err_phone_characters = 2131558754;
	public static final int reg_err_phone_exist = 2131558755;
	public static final int reg_err_phone_small = 2131558756;
	public static final int reg_err_qst = 2131558757;
	public static final int reg_err_qst_long = 2131558758;
	public static final int reg_err_qst_small = 2131558759;
	public static final int reg_err_sex = 2131558760;
	public static final int reg_err_to_many_accounts = 2131558761;
	public static final int reg_password = 2131558762;
	public static final int reg_phone_description = 2131558763;
	public static final int reg_phone_send_description = 2131558764;
	public static final int reg_question_description = 2131558765;
	/**
	 * Every reg_ name precedes the registration names because the underscore, code 95, sorts
	 * before every lowercase letter. That is why this pair starts at 2131558766, right after
	 * reg_question_description.
	 */
	public static final int registration_default_host = 2131558766;
	public static final int registration_default_scheme = 2131558767;
	public static final int registration_no_internet_done = 2131558768;
	public static final int registration_no_internet_request_code = 2131558769;
	public static final int registration_no_internet_sign_up = 2131558770;
	public static final int registration_title = 2131558771;
	public static final int registration_unavailable = 2131558772;
	/**
	 * restore_password skips 2131558773 after registration_unavailable.
	 */
	public static final int restore_password = 2131558774;
	public static final int restore_password_url = 2131558775;
	public static final int rubric_settings = 2131558776;
	public static final int select_city_title = 2131558778;
	public static final int select_country_title = 2131558779;
	public static final int select_domain = 2131558780;
	public static final int select_state_title = 2131558781;
	public static final int server = 2131558782;
	public static final int service_chooser_create_account = 2131558783;
	/**
	 * settingsDelim_widget and the settingsItem_ fields come before settings_cities because
	 * capital letters, codes 65 to 90, sort before the underscore at code 95. The order is by
	 * character code, not case-blind.
	 */
	public static final int settingsDelim_widget = 2131558784;
	public static final int settingsItem_widgetAutoSwitch = 2131558785;
	public static final int settingsItem_widgetRubrics = 2131558786;
	public static final int settingsItem_widgetWeather = 2131558787;
	/**
	 * settings_cities skips twelve values, 2131558788 to 2131558799. From here the values step by
	 * more than one, through 2131558800, 2131558804, 2131558806, 2131558808 and 2131558810, so
	 * three, one, one and one values go unused between them.
	 */
	public static final int settings_cities = 2131558800;
	public static final int settings_display = 2131558804;
	public static final int settings_title = 2131558806;
	public static final int show_more = 2131558808;
	public static final int showcase_error = 2131558810;
	public static final int sideBar_searchHint = 2131558811;
	public static final int sign_in = 2131558812;
	public static final int signup_finish_lisence_agreement_link = 2131558813;
	public static final int signup_lisence_agreement_link = 2131558814;
	/**
	 * space skips 2131558815 after signup_lisence_agreement_link.
	 */
	public static final int space = 2131558816;
	public static final int ssl = 2131558817;
	public static final int ssl_off = 2131558818;
	public static final int ssl_on = 2131558819;
	public static final int store_picture_message = 2131558820;
	public static final int store_picture_title = 2131558821;
	public static final int support = 2131558822;
	public static final int surname = 2131558823;
	/**
	 * The tag_auth_ fields take eight consecutive values, 2131558824 to 2131558831, in the
	 * character order of their suffixes.
	 */
	public static final int tag_auth_dummy = 2131558824;
	public static final int tag_auth_google = 2131558825;
	public static final int tag_auth_hotmail = 2131558826;
	public static final int tag_auth_mailru = 2131558827;
	public static final int tag_auth_mycom = 2131558828;
	public static final int tag_auth_other_services = 2131558829;
	public static final int tag_auth_outlook = 2131558830;
	public static final int tag_auth_yahoo = 2131558831;
	public static final int title_activity_widget_configure = 2131558832;
	/**
	 * unblock leaves six values, 2131558833 to 2131558838, unused after
	 * title_activity_widget_configure.
	 */
	public static final int unblock = 2131558839;
	public static final int unknown_error = 2131558840;
	/**
	 * user_name skips 2131558841 after unknown_error.
	 */
	public static final int user_name = 2131558842;
	public static final int wallet_buy_button_place_holder = 2131558843;
	/**
	 * The widget_autoswitch_ fields sort by character, not by the number in the name. The suffixes
	 * 0, 10, 3, 30 and 5 take 2131558846 to 2131558850 in that order, so the value says nothing
	 * about the size of the number.
	 */
	public static final int widget_autoswitch_0 = 2131558846;
	public static final int widget_autoswitch_10 = 2131558847;
	public static final int widget_autoswitch_3 = 2131558848;
	public static final int widget_autoswitch_30 = 2131558849;
	public static final int widget_autoswitch_5 = 2131558850;
	public static final int widget_search = 2131558851;
	public static final int yes = 2131558852;
	/**
	 * your_data holds the highest value, 2131558853. The range from 2131558400 spans 454 values
	 * for 311 fields, so 143 values in it go unused.
	 */
	public static final int your_data = 2131558853;
}
