/*
 * Gives view and option names their int identifiers as public static final fields, read by name
 * from other classes. Fields with a number in their declaration are compile-time constants, which
 * are copied into callers when those callers compile. The rest are declared blank and receive
 * their numbers in the static block, which the JVM runs once on first use of the class, so readers
 * of those fields fetch them at run time. No method here reads or writes any field.
 */
package ru.pelraro.resources;

/**
 * Final, so it cannot be extended. Some names here also appear in Layouts with different numbers,
 * so a name only means something together with its class.
 */
public final class Ids {
	public static final int action_bar=2131427444;
	/**
	 * Values are not in declaration order: action_bar is 2131427444, but this next field is
	 * 2131427328, the lowest value in the class. The highest is action_settings at 2131427743.
	 */
	public static final int action_bar_activity_content=2131427328;
	public static final int action_bar_container=2131427443;
	public static final int action_bar_root=2131427439;
	public static final int action_bar_spinner=2131427329;
	public static final int action_bar_subtitle=2131427426;
	public static final int action_bar_title=2131427425;
	public static final int action_context_bar=2131427445;
	public static final int action_menu_divider=2131427330;
	public static final int action_menu_presenter=2131427331;
	public static final int action_mode_bar=2131427441;
	public static final int action_mode_bar_stub=2131427440;
	public static final int action_mode_close_button=2131427427;
	public static final int action_settings=2131427743;
	/**
	 * First of the blank finals. With no initializer it is not a constant variable, so it cannot
	 * be a switch case label or annotation value, and reading it from another class forces Ids to
	 * be initialized. The static block must set it exactly once; dropping or repeating that
	 * assignment is a compile error.
	 */
	public static final int active_sync_login;
	public static final int active_sync_login_divider;
	public static final int activity_chooser_view_content=2131427428;
	public static final int add_account_btn=2131427471;
	public static final int add_account_container;
	public static final int add_new_google_account=2131427472;
	public static final int adjust_height=2131427394;
	public static final int adjust_width=2131427395;
	public static final int agreement_checkbox;
	public static final int agreement_text;
	public static final int alertTitle=2131427476;
	public static final int always=2131427399;
	public static final int auth_service_tag_key;
	public static final int beginning=2131427391;
	public static final int birth;
	public static final int blocking_label;
	public static final int body=2131427617;
	public static final int bold=2131427389;
	/**
	 * The digit suffixes do not follow the numbers: button1 is 2131427487, button2 is 2131427485
	 * and button3 is 2131427486. Compare against the named field rather than deriving one from
	 * another by offset.
	 */
	public static final int button1=2131427487;
	public static final int button2=2131427485;
	public static final int button3=2131427486;
	public static final int buttonPanel=2131427483;
	public static final int button_login_google=2131427554;
	public static final int captcha_code;
	public static final int captcha_code_layout;
	public static final int captcha_divider;
	public static final int captcha_error;
	public static final int captcha_image;
	public static final int captcha_image_layout;
	public static final int captcha_progress;
	public static final int captcha_refresh_button;
	public static final int checkbox=2131427436;
	public static final int code;
	public static final int collapseActionView=2131427400;
	public static final int confirm_next;
	public static final int confirmation_switch_to_question;
	public static final int contentPanel=2131427478;
	public static final int content_view=2131427578;
	public static final int custom=2131427482;
	public static final int customPanel=2131427481;
	public static final int datePicker=2131427512;
	public static final int decor_content_parent=2131427442;
	public static final int default_activity_button=2131427431;
	public static final int dialog=2131427407;
	public static final int disableHome=2131427379;
	/**
	 * divider1 (2131427516) is larger than divider2 (2131427515, set in the static block), and
	 * divider4 jumps to 2131427522. The numbering in the names gives no arithmetic relation
	 * between the values.
	 */
	public static final int divider1=2131427516;
	public static final int divider2;
	public static final int divider3;
	public static final int divider4=2131427522;
	public static final int divider5=2131427527;
	public static final int divider6;
	public static final int divider7;
	public static final int divider8;
	public static final int domain_settings;
	public static final int domain_settings_error;
	public static final int domains;
	public static final int done;
	public static final int down_divider1=2131427626;
	public static final int dropdown=2131427408;
	public static final int edit_query=2131427446;
	public static final int email;
	public static final int email_service_logo_imageview;
	public static final int email_services;
	public static final int end=2131427392;
	public static final int err_divider;
	public static final int err_item;
	public static final int error_login;
	public static final int expand_activities_button=2131427429;
	public static final int expanded_menu=2131427435;
	public static final int first_name;
	public static final int first_name_regview;
	public static final int fragment=2131427653;
	public static final int fragment_container;
	public static final int gender_female;
	public static final int gender_male;
	public static final int gender_radio_group;
	public static final int google_account_name=2131427556;
	public static final int google_accounts_list=2131427555;
	public static final int herher=2131427496;
	public static final int hint_text;
	public static final int home=2131427338;
	public static final int homeAsUp=2131427380;
	public static final int icon=2131427433;
	public static final int ifRoom=2131427401;
	public static final int image=2131427430;
	public static final int incoming_host;
	public static final int incoming_host_layout;
	public static final int incoming_port;
	public static final int incoming_port_layout;
	public static final int incoming_server;
	public static final int incoming_ssl;
	public static final int incoming_ssl_layout;
	public static final int incoming_ssl_off;
	public static final int incoming_ssl_on;
	public static final int italic=2131427390;
	public static final int last_name;
	public static final int last_name_regview;
	public static final int leftSpacer=2131427484;
	public static final int linear_container;
	public static final int listMode=2131427376;
	public static final int list_item=2131427432;
	public static final int login;
	public static final int login_title_image_layout;
	public static final int login_title_text_layout;
	public static final int message=2131427480;
	public static final int middle=2131427393;
	public static final int never=2131427402;
	public static final int new_email=2131427644;
	public static final int next;
	public static final int none=2131427381;
	public static final int normal=2131427377;
	public static final int outgoing_host;
	public static final int outgoing_host_layout;
	public static final int outgoing_port;
	public static final int outgoing_port_layout;
	public static final int outgoing_server;
	public static final int outgoing_ssl;
	public static final int outgoing_ssl_layout;
	public static final int outgoing_ssl_off;
	public static final int outgoing_ssl_on;
	public static final int parentPanel=2131427473;
	public static final int password;
	public static final int password_show;
	public static final int phone;
	public static final int picture_background;
	public static final int progress=2131427618;
	public static final int progress_circular=2131427351;
	public static final int progress_horizontal=2131427352;
	public static final int progress_number=2131427620;
	public static final int progress_percent=2131427619;
	public static final int protocol;
	public static final int protocol_active_sync;
	public static final int protocol_imap;
	public static final int protocol_pop;
	public static final int question_ok;
	public static final int radio=2131427438;
	public static final int reg_birth=2131427639;
	public static final int reg_code;
	public static final int reg_code_divider_down;
	public static final int reg_email=2131427645;
	public static final int reg_errors;
	/**
	 * reg_erros and reg_errors are separate fields, set to 2131427544 and 2131427622 in the static
	 * block, so using one in place of the other picks a different identifier.
	 */
	public static final int reg_erros;
	public static final int reg_last_name;
	public static final int reg_password;
	public static final int reg_phone;
	public static final int reg_username;
	public static final int restore_password;
	public static final int rightSpacer=2131427488;
	public static final int robotoBold=2131427372;
	public static final int robotoLight=2131427373;
	public static final int robotoMedium=2131427374;
	public static final int robotoRegular=2131427375;
	/**
	 * scrollView and scroll_view are likewise two fields, assigned 2131427479 and 2131427495; the
	 * spelling alone decides which value is read.
	 */
	public static final int scrollView;
	public static final int scroll_view;
	public static final int search_badge=2131427448;
	public static final int search_bar=2131427447;
	public static final int search_button=2131427449;
	public static final int search_close_btn=2131427454;
	public static final int search_edit_frame=2131427450;
	public static final int search_go_btn=2131427456;
	public static final int search_mag_icon=2131427451;
	public static final int search_plate=2131427452;
	public static final int search_src_text=2131427453;
	public static final int search_voice_btn=2131427457;
	public static final int select_dialog_listview=2131427489;
	public static final int shortcut=2131427437;
	public static final int showCustom=2131427382;
	public static final int showHome=2131427383;
	public static final int showTitle=2131427384;
	public static final int sign_in;
	public static final int slide_stack_view_info=2131427357;
	public static final int split_action_bar=2131427358;
	public static final int submit_area=2131427455;
	public static final int tabMode=2131427378;
	public static final int text;
	public static final int textView=2131427579;
	public static final int timePicker=2131427702;
	public static final int title;
	public static final int titleDivider=2131427477;
	public static final int title_data=2131427634;
	public static final int title_template=2131427475;
	public static final int toolbar;
	public static final int topPanel=2131427474;
	public static final int tv_set_phone;
	public static final int up=2131427371;
	public static final int up_divider1=2131427623;
	public static final int useLogo=2131427385;
	public static final int username;
	public static final int webview_container;
	public static final int withText=2131427403;
	public static final int wrap_content=2131427409;

	static {
		// Each blank final declared above must be assigned exactly once in this block, in the same
		// order as the declarations. Every right-hand side is a literal, so the order of the
		// statements does not change any result.
		active_sync_login = 2131427584;
		active_sync_login_divider = 2131427332;
		add_account_container = 2131427470;
		agreement_checkbox = 2131427549;
		agreement_text = 2131427550;
		// auth_service_tag_key gets 2131427336, far below the values around it here, so the values
		// in this block are not sequential either.
		auth_service_tag_key = 2131427336;
		birth = 2131427640;
		blocking_label = 2131427605;
		captcha_code = 2131427503;
		captcha_code_layout = 2131427502;
		captcha_divider = 2131427504;
		captcha_error = 2131427501;
		captcha_image = 2131427498;
		captcha_image_layout = 2131427497;
		captcha_progress = 2131427499;
		captcha_refresh_button = 2131427500;
		code = 2131427628;
		confirm_next = 2131427630;
		confirmation_switch_to_question = 2131427631;
		divider2 = 2131427515;
		divider3 = 2131427519;
		divider6 = 2131427529;
		divider7 = 2131427532;
		divider8 = 2131427535;
		// This domain_settings is 2131427513, while Layouts has its own domain_settings of
		// 2130903079. Statically importing the members of both classes makes the simple name
		// ambiguous, which is a compile error at its use.
		domain_settings = 2131427513;
		domain_settings_error = 2131427540;
		domains = 2131427646;
		done = 2131427551;
		email = 2131427638;
		email_service_logo_imageview = 2131427337;
		email_services = 2131427552;
		err_divider = 2131427650;
		err_item = 2131427649;
		error_login = 2131427581;
		first_name = 2131427546;
		first_name_regview = 2131427545;
		fragment_container = 2131427652;
		// gender_female (2131427643) is one above gender_male (2131427642) even though it is
		// assigned first; gender_radio_group is 2131427641.
		gender_female = 2131427643;
		gender_male = 2131427642;
		gender_radio_group = 2131427641;
		hint_text = 2131427621;
		// The incoming_* fields take values from 2131427514 through 2131427526, interleaved with
		// divider2, divider1, divider3 and divider4 at 515, 516, 519 and 522. The outgoing_*
		// fields below repeat the pattern from 2131427528 through 2131427539, with divider5 to
		// divider8 at 527, 529, 532 and 535.
		incoming_host = 2131427518;
		incoming_host_layout = 2131427517;
		incoming_port = 2131427521;
		incoming_port_layout = 2131427520;
		incoming_server = 2131427514;
		incoming_ssl = 2131427524;
		incoming_ssl_layout = 2131427523;
		incoming_ssl_off = 2131427526;
		incoming_ssl_on = 2131427525;
		last_name = 2131427548;
		last_name_regview = 2131427547;
		linear_container = 2131427651;
		login = 2131427580;
		login_title_image_layout = 2131427340;
		login_title_text_layout = 2131427341;
		next = 2131427648;
		outgoing_host = 2131427531;
		outgoing_host_layout = 2131427530;
		outgoing_port = 2131427534;
		outgoing_port_layout = 2131427533;
		outgoing_server = 2131427528;
		outgoing_ssl = 2131427537;
		outgoing_ssl_layout = 2131427536;
		outgoing_ssl_off = 2131427539;
		outgoing_ssl_on = 2131427538;
		password = 2131427582;
		password_show = 2131427583;
		phone = 2131427625;
		picture_background = 2131427493;
		protocol = 2131427541;
		// protocol_active_sync is 2131427353, while protocol_pop and protocol_imap are 2131427542
		// and 2131427543, so the protocol fields do not form one range.
		protocol_active_sync = 2131427353;
		protocol_imap = 2131427543;
		protocol_pop = 2131427542;
		question_ok = 2131427632;
		reg_code = 2131427627;
		reg_code_divider_down = 2131427629;
		reg_errors = 2131427622;
		reg_erros = 2131427544;
		reg_last_name = 2131427637;
		reg_password = 2131427647;
		reg_phone = 2131427624;
		reg_username = 2131427635;
		restore_password = 2131427587;
		scrollView = 2131427479;
		scroll_view = 2131427495;
		sign_in = 2131427585;
		text = 2131427506;
		title = 2131427434;
		toolbar = 2131427494;
		tv_set_phone = 2131427633;
		username = 2131427636;
		// Last assignment. A blank final added to the declarations needs a matching line in this
		// block, or the class no longer compiles.
		webview_container = 2131427616;
	}
}
