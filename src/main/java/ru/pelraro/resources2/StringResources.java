/*
 * Holds one int id for each named string resource, as public static final fields that callers read
 * directly, with no methods and no state that changes after class initialization. No two fields
 * share a value, and the values rise strictly in the same order as the field names sorted
 * character by character. Most fields are constant expressions that the Java compiler copies into
 * each caller. Eight are blank finals that get their values in the static block at the end. A read
 * of any of those eight from another class therefore runs that block first and happens at run
 * time.
 */
package ru.pelraro.resources2;

// Resource ids of the string resources.
public final class StringResources
{

  /**
   * Every id shares the upper half 0x7f0d and differs only in the low half, which increases with
   * the field name's character order. For example, abc_activity_chooser_view_see_all gets 0x0006
   * and abc_activitychooserview_choose_application gets 0x0007, because '_' (95) sorts before 'c'
   * (99). A new field has to take an unused value, because callers rely on each id naming only one
   * string. These initialized fields are inlined into callers at compile time, so changing a value
   * here has no effect on classes compiled against the old value until they are recompiled.
   */
  public static final int abc_action_bar_home_description = 0x7f0d0000;
  public static final int abc_action_bar_home_description_format = 0x7f0d0001;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f0d0002;
  public static final int abc_action_bar_up_description = 0x7f0d0003;
  public static final int abc_action_menu_overflow_description = 0x7f0d0004;
  public static final int abc_action_mode_done = 0x7f0d0005;
  public static final int abc_activity_chooser_view_see_all = 0x7f0d0006;
  public static final int abc_activitychooserview_choose_application = 0x7f0d0007;
  public static final int abc_searchview_description_clear = 0x7f0d0008;
  public static final int abc_searchview_description_query = 0x7f0d0009;
  public static final int abc_searchview_description_search = 0x7f0d000a;
  public static final int abc_searchview_description_submit = 0x7f0d000b;
  public static final int abc_searchview_description_voice = 0x7f0d000c;
  public static final int abc_shareactionprovider_share_with = 0x7f0d000d;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0d000e;
  public static final int abc_toolbar_collapse_description = 0x7f0d000f;
  /**
   * The low half jumps from 0x000f to 0x0013 here, so 0x0010 through 0x0012 belong to no field in
   * this class. Code therefore cannot list the strings by counting upward from the first id.
   */
  public static final int action_confirm_registration = 0x7f0d0013;
  public static final int action_settings = 0x7f0d0014;
  public static final int active_sync = 0x7f0d0015;
  public static final int add_captcha_code = 0x7f0d0017;
  public static final int add_first_name = 0x7f0d0018;
  public static final int add_google_account = 0x7f0d0019;
  public static final int add_last_name = 0x7f0d001a;
  public static final int and = 0x7f0d001b;
  public static final int app_name = 0x7f0d001f;
  public static final int app_version = 0x7f0d0020;
  /**
   * A larger jump follows app_version at 0x0020: 0x0021 through 0x007a, 90 values, have no field.
   * The *_default_host and *_default_scheme names then come in adjacent pairs with consecutive
   * ids, such as 0x007b and 0x007c here.
   */
  public static final int auth_default_host = 0x7f0d007b;
  public static final int auth_default_scheme = 0x7f0d007c;
  public static final int authenticator_accept_ua_please = 0x7f0d007d;
  public static final int authenticator_captcha_error = 0x7f0d007e;
  public static final int authenticator_error = 0x7f0d007f;
  public static final int authenticator_network_error = 0x7f0d0080;
  public static final int authenticator_signup_finish_lisence_agreement_link = 0x7f0d0081;
  public static final int birthday_abbreviate = 0x7f0d0082;
  public static final int cancel = 0x7f0d0084;
  public static final int captcha_default_host = 0x7f0d0085;
  public static final int captcha_defualt_scheme = 0x7f0d0086;
  public static final int check_email_available = 0x7f0d0087;
  public static final int code = 0x7f0d008a;
  public static final int date_incorrect = 0x7f0d00ab;
  public static final int domain_settings_default_host = 0x7f0d00ae;
  public static final int domain_settings_default_scheme = 0x7f0d00af;
  public static final int doreg_captcha_def_host = 0x7f0d00b0;
  public static final int doreg_captcha_def_scheme = 0x7f0d00b1;
  public static final int doreg_default_host = 0x7f0d00b2;
  public static final int doreg_default_scheme = 0x7f0d00b3;
  public static final int doreg_name_default_host = 0x7f0d00b4;
  public static final int doreg_name_default_scheme = 0x7f0d00b5;
  public static final int doregistration_done = 0x7f0d00b6;
  public static final int enter = 0x7f0d00b7;
  public static final int enter_protection_code = 0x7f0d00b9;
  /**
   * The number in each error_code_ name is not related to its id, so an id cannot be computed from
   * a status number. error_code_400 is 0x00bb and error_code_403 is 0x00bc, one apart even though
   * the suffixes differ by 3, and error_code_805 ends the run at 0x00cb. A caller that starts from
   * a numeric code needs an explicit mapping to these fields.
   */
  public static final int error_code_400 = 0x7f0d00bb;
  public static final int error_code_403 = 0x7f0d00bc;
  public static final int error_code_404 = 0x7f0d00bd;
  public static final int error_code_429 = 0x7f0d00be;
  public static final int error_code_449 = 0x7f0d00bf;
  public static final int error_code_500 = 0x7f0d00c0;
  public static final int error_code_503 = 0x7f0d00c1;
  public static final int error_code_705 = 0x7f0d00c2;
  public static final int error_code_706 = 0x7f0d00c3;
  public static final int error_code_707 = 0x7f0d00c4;
  public static final int error_code_708 = 0x7f0d00c5;
  public static final int error_code_709 = 0x7f0d00c6;
  public static final int error_code_712 = 0x7f0d00c7;
  public static final int error_code_713 = 0x7f0d00c8;
  public static final int error_code_803 = 0x7f0d00c9;
  public static final int error_code_804 = 0x7f0d00ca;
  public static final int error_code_805 = 0x7f0d00cb;
  /**
   * The unknow_domain names continue the order from 0x00cc. _400_plural (0x00cd) and _400_single
   * (0x00ce) fall between _400 and _404 (0x00cf) because, at the first differing character, '0'
   * comes before '4'.
   */
  public static final int error_code_unknow_domain_400 = 0x7f0d00cc;
  public static final int error_code_unknow_domain_400_plural = 0x7f0d00cd;
  public static final int error_code_unknow_domain_400_single = 0x7f0d00ce;
  public static final int error_code_unknow_domain_404 = 0x7f0d00cf;
  public static final int error_code_unknow_domain_408 = 0x7f0d00d0;
  public static final int error_code_unknow_domain_429 = 0x7f0d00d1;
  public static final int error_code_unknow_domain_500_collect_auth_fail = 0x7f0d00d2;
  public static final int error_code_unknow_domain_500_collect_timeout = 0x7f0d00d3;
  public static final int error_code_unknow_domain_500_smtp_auth_fail = 0x7f0d00d4;
  public static final int error_code_unknow_domain_500_smtp_timeout = 0x7f0d00d5;
  public static final int error_code_unknow_domain_500_unknow = 0x7f0d00d6;
  public static final int error_code_unknow_domain_503 = 0x7f0d00d7;
  public static final int error_code_unknow_domain_field_captcha = 0x7f0d00d8;
  public static final int error_code_unknow_domain_field_host = 0x7f0d00d9;
  public static final int error_code_unknow_domain_field_port = 0x7f0d00da;
  public static final int error_network = 0x7f0d00db;
  public static final int error_sms_email_invalid = 0x7f0d00dc;
  public static final int error_sms_fail = 0x7f0d00dd;
  public static final int error_sms_limit = 0x7f0d00de;
  public static final int failed_external_login = 0x7f0d00df;
  public static final int first_name_is_too_long = 0x7f0d00e6;
  public static final int first_name_should_not_contain = 0x7f0d00e7;
  public static final int gender = 0x7f0d00e9;
  public static final int go_to_my_com_auth = 0x7f0d00ea;
  public static final int goauth_default_host = 0x7f0d00eb;
  public static final int goauth_default_scheme = 0x7f0d00ec;
  public static final int hello_world = 0x7f0d00ed;
  public static final int hint_email = 0x7f0d00f4;
  public static final int hint_last_name = 0x7f0d00f5;
  public static final int hint_name = 0x7f0d00f6;
  public static final int hint_required = 0x7f0d00f7;
  public static final int host = 0x7f0d00f8;
  public static final int imap = 0x7f0d00fa;
  public static final int incoming_server = 0x7f0d00fb;
  public static final int invalid_email_too_short = 0x7f0d00fc;
  public static final int kilobytes = 0x7f0d00fd;
  public static final int last_name_is_too_long = 0x7f0d00ff;
  public static final int last_name_should_not_contain = 0x7f0d0100;
  public static final int login_hint = 0x7f0d0102;
  public static final int mapp_err_auth = 0x7f0d0103;
  public static final int mapp_incorrect_login_or_password = 0x7f0d0104;
  public static final int mapp_password = 0x7f0d0105;
  public static final int mapp_restore_inet = 0x7f0d0106;
  public static final int mapp_russian_letters_alert = 0x7f0d0107;
  public static final int mapp_russian_letters_password_alert = 0x7f0d0108;
  public static final int mapp_user_name_reg = 0x7f0d0109;
  public static final int megobytes = 0x7f0d010b;
  public static final int mrim_disabled_label = 0x7f0d010c;
  public static final int mrim_disabled_url = 0x7f0d010d;
  public static final int network_error = 0x7f0d010e;
  public static final int network_error_no_connection = 0x7f0d010f;
  public static final int new_email = 0x7f0d0110;
  public static final int new_mail = 0x7f0d0111;
  public static final int new_mail_api_default_host = 0x7f0d0112;
  public static final int new_mail_api_defualt_scheme = 0x7f0d0113;
  public static final int next = 0x7f0d0114;
  public static final int no = 0x7f0d0115;
  /**
   * This is a blank final with no initializer, so it is not a constant expression. It is read at
   * run time rather than inlined, and it cannot be used as a switch case label. It gets 0x7f0d0116
   * in the static block, which fits between no (0x0115) and oauth_default_host (0x0118). The Java
   * compiler rejects the class unless that block assigns it exactly once.
   */
  public static final int noNetwork;
  public static final int oauth_default_host = 0x7f0d0118;
  public static final int oauth_default_scheme = 0x7f0d0119;
  public static final int ok = 0x7f0d011a;
  public static final int other_domain = 0x7f0d011c;
  public static final int other_mail = 0x7f0d011d;
  public static final int outgoing_server = 0x7f0d011e;
  public static final int please_check_server = 0x7f0d011f;
  public static final int pop = 0x7f0d0120;
  public static final int port = 0x7f0d0121;
  public static final int progress_auth = 0x7f0d0124;
  public static final int protocol = 0x7f0d0125;
  public static final int reg_confirm_answer = 0x7f0d0127;
  public static final int reg_confirm_captcha = 0x7f0d0128;
  public static final int reg_confirm_code = 0x7f0d0129;
  public static final int reg_confirm_get_code = 0x7f0d012a;
  public static final int reg_confirm_no_code = 0x7f0d012b;
  public static final int reg_confirm_no_phone = 0x7f0d012c;
  public static final int reg_confirm_number = 0x7f0d012d;
  public static final int reg_confirm_ok = 0x7f0d012e;
  public static final int reg_confirm_question = 0x7f0d012f;
  public static final int reg_confirm_set_phone = 0x7f0d0130;
  public static final int reg_confirm_tel = 0x7f0d0131;
  public static final int reg_dialog_text = 0x7f0d0132;
  public static final int reg_err_answer = 0x7f0d0133;
  public static final int reg_err_answer_long = 0x7f0d0134;
  public static final int reg_err_answer_small = 0x7f0d0135;
  public static final int reg_err_birth_date = 0x7f0d0136;
  public static final int reg_err_captcha_should_not_contain = 0x7f0d0137;
  public static final int reg_err_captcha_small = 0x7f0d0138;
  public static final int reg_err_code = 0x7f0d0139;
  public static final int reg_err_code_small = 0x7f0d013a;
  public static final int reg_err_email_already_exists = 0x7f0d013b;
  public static final int reg_err_email_email_exist = 0x7f0d013c;
  public static final int reg_err_email_exist = 0x7f0d013d;
  public static final int reg_err_email_first_char = 0x7f0d013e;
  public static final int reg_err_email_last_char = 0x7f0d013f;
  public static final int reg_err_email_long = 0x7f0d0140;
  public static final int reg_err_email_no_letter = 0x7f0d0141;
  public static final int reg_err_email_should_not_contain = 0x7f0d0142;
  public static final int reg_err_email_small = 0x7f0d0143;
  public static final int reg_err_email_write = 0x7f0d0144;
  public static final int reg_err_first_name_exist_charset = 0x7f0d0145;
  public static final int reg_err_first_name_long = 0x7f0d0146;
  public static final int reg_err_first_name_small = 0x7f0d0147;
  public static final int reg_err_last_name_exist_charset = 0x7f0d0148;
  public static final int reg_err_last_name_long = 0x7f0d0149;
  public static final int reg_err_last_name_small = 0x7f0d014a;
  public static final int reg_err_network_400_invalid = 0x7f0d014b;
  public static final int reg_err_network_400_invalid_continue = 0x7f0d014c;
  public static final int reg_err_network_400_invalid_only_digits = 0x7f0d014d;
  public static final int reg_err_network_400_reached_accounts = 0x7f0d014e;
  public static final int reg_err_network_400_required = 0x7f0d014f;
  public static final int reg_err_network_400_required_invalid_as_secret = 0x7f0d0150;
  public static final int reg_err_network_400_required_invalid_as_username = 0x7f0d0151;
  public static final int reg_err_network_400_required_invalid_weak = 0x7f0d0152;
  public static final int reg_err_network_449_invalid = 0x7f0d0153;
  public static final int reg_err_network_access_denied = 0x7f0d0154;
  public static final int reg_err_network_limit_exceeded = 0x7f0d0155;
  public static final int reg_err_network_limit_exceeded_min = 0x7f0d0156;
  public static final int reg_err_network_method_unavailable = 0x7f0d0157;
  public static final int reg_err_network_server_error = 0x7f0d0158;
  public static final int reg_err_network_server_unavailable = 0x7f0d0159;
  public static final int reg_err_password_charset = 0x7f0d015a;
  public static final int reg_err_password_like_username = 0x7f0d015b;
  public static final int reg_err_password_long = 0x7f0d015c;
  public static final int reg_err_password_only_digit = 0x7f0d015d;
  public static final int reg_err_password_should_not_contain_charset = 0x7f0d015e;
  public static final int reg_err_password_similar = 0x7f0d015f;
  public static final int reg_err_password_simple = 0x7f0d0160;
  public static final int reg_err_password_small = 0x7f0d0161;
  public static final int reg_err_phone_characters = 0x7f0d0162;
  public static final int reg_err_phone_exist = 0x7f0d0163;
  public static final int reg_err_phone_small = 0x7f0d0164;
  public static final int reg_err_qst = 0x7f0d0165;
  public static final int reg_err_qst_long = 0x7f0d0166;
  public static final int reg_err_qst_small = 0x7f0d0167;
  public static final int reg_err_sex = 0x7f0d0168;
  public static final int reg_err_to_many_accounts = 0x7f0d0169;
  public static final int reg_password = 0x7f0d016a;
  public static final int reg_phone_description = 0x7f0d016b;
  public static final int reg_phone_send_description = 0x7f0d016c;
  public static final int reg_question_description = 0x7f0d016d;
  public static final int registration_default_host = 0x7f0d016e;
  public static final int registration_default_scheme = 0x7f0d016f;
  public static final int registration_no_internet_done = 0x7f0d0170;
  public static final int registration_no_internet_request_code = 0x7f0d0171;
  public static final int registration_no_internet_sign_up = 0x7f0d0172;
  public static final int registration_title = 0x7f0d0173;
  public static final int registration_unavailable = 0x7f0d0174;
  public static final int restore_password = 0x7f0d0176;
  public static final int restore_password_url = 0x7f0d0177;
  public static final int rubric_settings = 0x7f0d0178;
  /**
   * This is also a blank final, set to 0x017a in the static block. That value lies between
   * rubric_settings (0x0178) and select_country_title (0x017b), so the name order is kept.
   */
  public static final int select_city_title;
  public static final int select_country_title = 0x7f0d017b;
  public static final int select_domain = 0x7f0d017c;
  public static final int select_state_title = 0x7f0d017d;
  public static final int server = 0x7f0d017e;
  public static final int service_chooser_create_account = 0x7f0d017f;
  public static final int settingsDelim_widget = 0x7f0d0180;
  /**
   * This is a blank final, assigned 0x0181 in the static block. It sits between
   * settingsDelim_widget (0x0180) and settingsItem_widgetRubrics (0x0182). All three come before
   * settings_cities because the uppercase letters 'D' (68) and 'I' (73) sort before '_' (95).
   */
  public static final int settingsItem_widgetAutoSwitch;
  public static final int settingsItem_widgetRubrics = 0x7f0d0182;
  public static final int settingsItem_widgetWeather = 0x7f0d0183;
  /**
   * The ids jump from 0x0183 to 0x0190 here, so 0x0184 through 0x018f have no field.
   */
  public static final int settings_cities = 0x7f0d0190;
  public static final int settings_display = 0x7f0d0194;
  public static final int settings_title = 0x7f0d0196;
  public static final int show_more = 0x7f0d0198;
  public static final int sideBar_searchHint = 0x7f0d019b;
  public static final int sign_in = 0x7f0d019c;
  public static final int signup_finish_lisence_agreement_link = 0x7f0d019d;
  public static final int signup_lisence_agreement_link = 0x7f0d019e;
  public static final int space = 0x7f0d01a0;
  public static final int ssl = 0x7f0d01a1;
  public static final int ssl_off = 0x7f0d01a2;
  public static final int ssl_on = 0x7f0d01a3;
  public static final int surname = 0x7f0d01a7;
  public static final int tag_auth_dummy = 0x7f0d01a8;
  public static final int tag_auth_google = 0x7f0d01a9;
  public static final int tag_auth_hotmail = 0x7f0d01aa;
  public static final int tag_auth_mailru = 0x7f0d01ab;
  public static final int tag_auth_mycom = 0x7f0d01ac;
  public static final int tag_auth_other_services = 0x7f0d01ad;
  public static final int tag_auth_outlook = 0x7f0d01ae;
  public static final int tag_auth_yahoo = 0x7f0d01af;
  public static final int unblock = 0x7f0d01b7;
  public static final int unknown_error = 0x7f0d01b8;
  public static final int user_name = 0x7f0d01ba;
  /**
   * These five fields are blank finals that the static block fills with 0x01be through 0x01c2.
   * Their ids follow the text order of the suffixes, not their numeric value: _0, _10, _3, _30,
   * _5. So _10 gets 0x01bf and _3 gets 0x01c0. Code that picks one of these by a number must map
   * each number to its field explicitly rather than add an offset to _0.
   */
  public static final int widget_autoswitch_0;
  public static final int widget_autoswitch_10;
  public static final int widget_autoswitch_3;
  public static final int widget_autoswitch_30;
  public static final int widget_autoswitch_5;
  /**
   * yes (0x01c4) and your_data (0x01c5) hold the two highest ids, after the autoswitch group ends
   * at 0x01c2.
   */
  public static final int yes = 0x7f0d01c4;
  public static final int your_data = 0x7f0d01c5;

  /**
   * This block runs once, when the class is initialized. It gives each of the eight blank finals
   * its only value, and its statements may be written in any order. Until this block has run,
   * those eight fields read as 0. That matters only if code runs during this class's own
   * initialization, because the JVM finishes the block before another thread can see the class.
   */
  static
  {
    // Each value here must fit the same ascending slot as the initialized fields around its name,
    // and it must not repeat any other id in the class.
    noNetwork = 0x7f0d0116;
    select_city_title = 0x7f0d017a;
    settingsItem_widgetAutoSwitch = 0x7f0d0181;
    // The five autoswitch ids are consecutive, from 0x01be to 0x01c2, in the same text order as
    // their declarations.
    widget_autoswitch_0 = 0x7f0d01be;
    widget_autoswitch_10 = 0x7f0d01bf;
    widget_autoswitch_3 = 0x7f0d01c0;
    widget_autoswitch_30 = 0x7f0d01c1;
    widget_autoswitch_5 = 0x7f0d01c2;
  }
}
