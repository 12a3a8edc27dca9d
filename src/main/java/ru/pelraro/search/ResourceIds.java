/*
 * Holds named int constants in a single final class, with values drawn from two runs: 0x7F090000
 * up to 0x7F0900b9, and 0x7F0900BA up to 0x7F0900CE. Most fields are compile-time constants set
 * where they are declared. Eight are blank finals that the static initializer assigns, and their
 * values fill slots in the lower run between their alphabetical neighbours. Fields are sorted by
 * name, and within each run the values rise in that same order, so lower-run and upper-run fields
 * interleave in the listing. Callers only read these fields; nothing here computes or changes
 * them.
 */
package ru.pelraro.search;

/**
 * Only static fields live here, so code refers to them as ResourceIds.name without creating an
 * instance.
 */
public final class ResourceIds
{
    /**
     * This field opens the upper run at 0x7F0900BA. Upper-case hex digits as here and lower-case
     * ones as in 0x7F09000a are both ordinary Java int literals, and hex case does not change the
     * value. A text search for a value must therefore ignore case.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7F0900BA;
    public static final int abc_background_cache_hint_selector_material_light = 0x7F0900BB;
    /**
     * 0x7F090000 is the lowest value in the class. The lower run climbs from here in declaration
     * order up to window_background at 0x7F0900b9.
     */
    public static final int abc_input_method_navigation_guard = 0x7F090000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7F0900BC;
    public static final int abc_primary_text_disable_only_material_light = 0x7F0900BD;
    public static final int abc_primary_text_material_dark = 0x7F0900BE;
    public static final int abc_primary_text_material_light = 0x7F0900BF;
    /**
     * abc_search_url_text sits in the upper run at 0x7F0900C0. The three names that extend it with
     * _normal, _pressed and _selected sit in the lower run at 0x7F090001 to 0x7F090003, so sharing
     * a stem does not put names in the same run.
     */
    public static final int abc_search_url_text = 0x7F0900C0;
    public static final int abc_search_url_text_normal = 0x7F090001;
    public static final int abc_search_url_text_pressed = 0x7F090002;
    public static final int abc_search_url_text_selected = 0x7F090003;
    public static final int abc_secondary_text_material_dark = 0x7F0900C1;
    public static final int abc_secondary_text_material_light = 0x7F0900C2;
    public static final int about_logo_background = 0x7F090004;
    public static final int accent_material_dark = 0x7F090005;
    public static final int accent_material_light = 0x7F090006;
    public static final int action_bar_bg = 0x7F090007;
    public static final int action_bar_bg_dark = 0x7F090008;
    public static final int actionbar_text = 0x7F090009;
    public static final int active_green_background = 0x7F09000a;
    public static final int add_tab_button_background_default = 0x7F09000b;
    public static final int add_tab_button_background_pressed = 0x7F09000c;
    public static final int articleBackground = 0x7F09000d;
    public static final int articleTabContentBackground = 0x7F09000e;
    public static final int auto_complete_hint = 0x7F0900C3;
    public static final int auto_complete_hint_normal = 0x7F09000f;
    public static final int background_floating_material_dark = 0x7F090010;
    public static final int background_floating_material_light = 0x7F090011;
    public static final int background_material_dark = 0x7F090012;
    public static final int background_material_light = 0x7F090013;
    /**
     * blueText is 0x7F090014 and the next field is 0x7F090017, so consecutive fields are not
     * always one apart. The lower run also skips 0x7F090068, 0x7F090077, 0x7F09009f and
     * 0x7F0900b7.
     */
    public static final int blueText = 0x7F090014;
    public static final int bright_foreground_disabled_material_dark = 0x7F090017;
    public static final int bright_foreground_disabled_material_light = 0x7F090018;
    public static final int bright_foreground_inverse_material_dark = 0x7F090019;
    public static final int bright_foreground_inverse_material_light = 0x7F09001a;
    public static final int bright_foreground_material_dark = 0x7F09001b;
    public static final int bright_foreground_material_light = 0x7F09001c;
    public static final int btn_primary_disabled = 0x7F09001d;
    public static final int btn_primary_frame_focused = 0x7F09001e;
    public static final int btn_primary_frame_focused_disabled = 0x7F09001f;
    public static final int btn_primary_normal = 0x7F090020;
    public static final int btn_primary_pressed = 0x7F090021;
    public static final int btn_primary_ripple = 0x7F090022;
    public static final int button_background = 0x7F090023;
    public static final int button_material_dark = 0x7F090024;
    public static final int button_material_light = 0x7F090025;
    public static final int button_pressed_background = 0x7F090026;
    public static final int checked = 0x7F090027;
    public static final int chooserDialogFrame = 0x7F090028;
    public static final int chooserDialogListDivider = 0x7F090029;
    public static final int commentsGrey = 0x7F09002a;
    public static final int common_action_bar_splitter = 0x7F09002b;
    public static final int common_signin_btn_dark_text_default = 0x7F09002c;
    public static final int common_signin_btn_dark_text_disabled = 0x7F09002d;
    public static final int common_signin_btn_dark_text_focused = 0x7F09002e;
    public static final int common_signin_btn_dark_text_pressed = 0x7F09002f;
    public static final int common_signin_btn_default_background = 0x7F090030;
    public static final int common_signin_btn_light_text_default = 0x7F090031;
    public static final int common_signin_btn_light_text_disabled = 0x7F090032;
    public static final int common_signin_btn_light_text_focused = 0x7F090033;
    public static final int common_signin_btn_light_text_pressed = 0x7F090034;
    public static final int common_signin_btn_text_dark = 0x7F0900C4;
    public static final int common_signin_btn_text_light = 0x7F0900C5;
    public static final int contrast_primary = 0x7F090035;
    public static final int contrast_secondary = 0x7F090036;
    public static final int currency_down = 0x7F090037;
    public static final int currency_up = 0x7F090038;
    public static final int dark_black = 0x7F090039;
    public static final int dark_blue = 0x7F09003a;
    public static final int dialog_primary_text = 0x7F0900C6;
    public static final int dialog_selector = 0x7F09003b;
    public static final int dim_foreground_disabled_material_dark = 0x7F09003c;
    public static final int dim_foreground_disabled_material_light = 0x7F09003d;
    public static final int dim_foreground_material_dark = 0x7F09003e;
    public static final int dim_foreground_material_light = 0x7F09003f;
    public static final int divider_err_color = 0x7F090040;
    public static final int divider_grey = 0x7F090041;
    public static final int divider_primary = 0x7F090042;
    public static final int divider_primary_inverse = 0x7F090043;
    public static final int domain_settings_radio_button_text = 0x7F0900C7;
    public static final int error = 0x7F090044;
    public static final int grayBlueText = 0x7F090045;
    public static final int grayText = 0x7F090046;
    /**
     * Blank final: it has no initializer here and gets 0x7F090047 in the static block below. That
     * places it between grayText (0x7F090046) and grey_button_pressed (0x7F090048). The compiler
     * requires the static block to assign it exactly once before class initialization ends.
     */
    public static final int green_background;
    public static final int grey_button_pressed = 0x7F090048;
    public static final int highlighted_text_material_dark = 0x7F090049;
    public static final int highlighted_text_material_light = 0x7F09004a;
    public static final int hint_foreground_material_dark = 0x7F09004b;
    public static final int hint_foreground_material_light = 0x7F09004c;
    public static final int indicatorBackground = 0x7F09004d;
    public static final int light_gray = 0x7F09004e;
    public static final int link_text_material_dark = 0x7F09004f;
    public static final int link_text_material_light = 0x7F090050;
    public static final int list_divider = 0x7F090051;
    public static final int list_divider_color = 0x7F090052;
    public static final int list_item_background_checked = 0x7F090053;
    public static final int login_background_middle = 0x7F090054;
    public static final int login_divider = 0x7F090055;
    public static final int mainListSelector = 0x7F090056;
    public static final int mapp_dialog_back = 0x7F090057;
    public static final int mapp_dialog_hover = 0x7F090058;
    public static final int mapp_gray = 0x7F090059;
    public static final int mapp_hint = 0x7F09005a;
    public static final int mapp_light_gray = 0x7F09005b;
    public static final int mapp_nocolor = 0x7F09005c;
    public static final int material_blue_grey_800 = 0x7F09005d;
    public static final int material_blue_grey_900 = 0x7F09005e;
    public static final int material_blue_grey_950 = 0x7F09005f;
    public static final int material_deep_teal_200 = 0x7F090060;
    public static final int material_deep_teal_500 = 0x7F090061;
    /**
     * Blank final, assigned 0x7F090062 below, between material_deep_teal_500 (0x7F090061) and
     * menu_border (0x7F090063).
     */
    public static final int menu_background;
    public static final int menu_border = 0x7F090063;

    /**
     * menu_text belongs to the upper run at 0x7F0900C8, while its menu_text_ siblings around it
     * take lower-run values.
     */
    public static final int menu_text = 0x7F0900C8;
    /**
     * menu_text_activated and menu_text_default are blank finals given 0x7F090064 and 0x7F090065
     * below. This fills the lower run between menu_border (0x7F090063) and menu_text_pressed
     * (0x7F090066).
     */
    public static final int menu_text_activated;
    public static final int menu_text_default;

    public static final int menu_text_pressed = 0x7F090066;
    public static final int orangeText = 0x7F090067;
    public static final int picture_background = 0x7F090069;
    public static final int pink = 0x7F09006a;
    public static final int preference_divider_color = 0x7F09006b;
    public static final int pressed_green_background = 0x7F09006c;
    public static final int primary = 0x7F09006d;
    public static final int primary_dark_material_dark = 0x7F09006e;
    public static final int primary_dark_material_light = 0x7F09006f;
    public static final int primary_inverse = 0x7F090070;
    public static final int primary_material_dark = 0x7F090071;
    public static final int primary_material_light = 0x7F090072;
    public static final int primary_text_default_material_dark = 0x7F090073;
    public static final int primary_text_default_material_light = 0x7F090074;
    public static final int primary_text_disabled_material_dark = 0x7F090075;
    public static final int primary_text_disabled_material_light = 0x7F090076;
    public static final int red = 0x7F090078;
    public static final int reg_email = 0x7F0900C9;
    public static final int registration_phone_bg = 0x7F0900CA;
    public static final int ripple_material_dark = 0x7F090079;
    public static final int ripple_material_light = 0x7F09007a;
    public static final int secondary_text_default_material_dark = 0x7F09007b;
    public static final int secondary_text_default_material_light = 0x7F09007c;
    public static final int secondary_text_disabled_material_dark = 0x7F09007d;
    public static final int secondary_text_disabled_material_light = 0x7F09007e;
    public static final int select_sg_background = 0x7F09007f;
    public static final int settingsDelimiter = 0x7F090080;
    public static final int settingsDivider = 0x7F090081;
    public static final int settingsMainText = 0x7F090082;
    /**
     * Blank final, set to 0x7F090083 below, between settingsMainText (0x7F090082) and
     * sideBarListBackground (0x7F090084).
     */
    public static final int sg_site;
    public static final int sideBarListBackground = 0x7F090084;
    public static final int sideBarListDivider = 0x7F090085;
    public static final int sideBarListSelector = 0x7F090086;
    public static final int sideBarListText = 0x7F090087;
    public static final int sideBarLoadmoreText = 0x7F090088;
    public static final int signup_finish_bg = 0x7F090089;
    public static final int signup_finish_edittext_bg = 0x7F09008a;
    public static final int signup_finish_edittext_text = 0x7F09008b;
    public static final int signup_finish_form_separator = 0x7F09008c;
    public static final int signup_finish_land_bg = 0x7F09008d;
    public static final int signup_finish_shadow_dark = 0x7F09008e;
    public static final int signup_finish_shadow_light = 0x7F09008f;
    public static final int signup_finish_textview_bg = 0x7F090090;
    public static final int signup_finish_textview_text = 0x7F090091;
    public static final int signup_finish_title = 0x7F090092;
    public static final int signup_finish_ua_link = 0x7F090093;
    public static final int spinner_divider_grey = 0x7F090094;
    public static final int state_disabled_focused = 0x7F090095;
    public static final int state_focused = 0x7F090096;
    public static final int state_highlighted = 0x7F090097;
    public static final int state_longpressed = 0x7F090098;
    public static final int state_pressed = 0x7F090099;
    public static final int subRubricSelectorFieldStroke = 0x7F09009a;
    public static final int switch_thumb_normal_material_dark = 0x7F09009b;
    public static final int switch_thumb_normal_material_light = 0x7F09009c;
    /**
     * Both tab_background fields are blank finals, set to 0x7F09009d and 0x7F09009e below and
     * following switch_thumb_normal_material_light at 0x7F09009c.
     */
    public static final int tab_background_current;
    public static final int tab_background_default;

    /**
     * Blank final, set to 0x7F0900a0 below; text_field continues the run at 0x7F0900a1.
     */
    public static final int text_black;
    public static final int text_field = 0x7F0900a1;
    public static final int text_link = 0x7F0900a2;
    public static final int text_primary_inverse = 0x7F0900CB;
    public static final int text_primary_inverse_normal = 0x7F0900a3;
    public static final int text_secondary_inverse = 0x7F0900CC;
    public static final int text_secondary_inverse_normal = 0x7F0900a4;
    public static final int title_of_text_field = 0x7F0900a5;
    public static final int title_view_background = 0x7F0900a6;
    public static final int topMenuBackground = 0x7F0900a7;
    public static final int topMenuDelimiter = 0x7F0900a8;
    public static final int transcendent_white = 0x7F0900a9;
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7F0900aa;
    public static final int wallet_bright_foreground_holo_dark = 0x7F0900ab;
    public static final int wallet_bright_foreground_holo_light = 0x7F0900ac;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7F0900ad;
    public static final int wallet_dim_foreground_holo_dark = 0x7F0900ae;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7F0900af;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7F0900b0;
    public static final int wallet_highlighted_text_holo_dark = 0x7F0900b1;
    public static final int wallet_highlighted_text_holo_light = 0x7F0900b2;
    public static final int wallet_hint_foreground_holo_dark = 0x7F0900b3;
    public static final int wallet_hint_foreground_holo_light = 0x7F0900b4;
    public static final int wallet_holo_blue_light = 0x7F0900b5;
    public static final int wallet_link_text_light = 0x7F0900b6;
    /**
     * These are the last two fields of the upper run, and 0x7F0900CE is the highest value in the
     * class.
     */
    public static final int wallet_primary_text_holo_light = 0x7F0900CD;
    public static final int wallet_secondary_text_holo_dark = 0x7F0900CE;
    public static final int widget_white = 0x7F0900b8;
    /**
     * 0x7F0900b9 is the top of the lower run. The upper run picks up directly at 0x7F0900BA with
     * the first field of the class.
     */
    public static final int window_background = 0x7F0900b9;

    /**
     * The eight blank finals get their values here rather than from constant expressions in their
     * declarations, so they are not constant variables. The compiler does not inline them into
     * other classes, and they cannot serve as switch case labels or annotation values. Reading one
     * first runs this class's static initialization. The other fields are constants whose values
     * are copied into each class that uses them at compile time, so changing one of those requires
     * recompiling its users.
     */
    static
    {
        // None of these assignments reads another field, so their order does not affect any value.
        // Each field is assigned once, as a blank final must be.
        green_background = 0x7F090047;
        menu_background = 0x7F090062;
        menu_text_activated = 0x7F090064;
        menu_text_default = 0x7F090065;
        sg_site = 0x7F090083;
        tab_background_current = 0x7F09009d;
        tab_background_default = 0x7F09009e;
        text_black = 0x7F0900a0;
    }
}
