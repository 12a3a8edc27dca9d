/*
 * Names color-related int constants so code can refer to each value by field; the class has no
 * methods and no shared mutable state. Fields with an initializer are compile-time constants
 * copied into callers when those callers compile. text_primary_inverse and transcendent_white are
 * blank finals that the static block assigns, so callers read them at run time after class
 * initialization. The values form two runs, 2131296256 to 2131296441 and 2131296442 to 2131296460,
 * and within each run the fields follow name order rather than numeric order.
 */
package ru.pelraro.resources;

public final class ColorResources {

    /**
     * This field and the others valued 2131296442 and above form the upper run. Several of them
     * share a name with lower-run fields plus a suffix: abc_search_url_text is 2131296448, while
     * abc_search_url_text_normal, _pressed and _selected are 2131296257 to 2131296259.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296442;
    public static final int abc_background_cache_hint_selector_material_light = 2131296443;
    /**
     * At 2131296256 this is the lowest value in the class, and it starts the lower run that ends
     * with window_background.
     */
    public static final int abc_input_method_navigation_guard = 2131296256;
    public static final int abc_primary_text_disable_only_material_dark = 2131296444;
    public static final int abc_primary_text_disable_only_material_light = 2131296445;
    public static final int abc_primary_text_material_dark = 2131296446;
    public static final int abc_primary_text_material_light = 2131296447;
    public static final int abc_search_url_text = 2131296448;
    public static final int abc_search_url_text_normal = 2131296257;
    public static final int abc_search_url_text_pressed = 2131296258;
    /**
     * The lower run has gaps: this field is 2131296259 and accent_material_dark is 2131296261, and
     * no field holds 2131296260, so values cannot be assumed consecutive.
     */
    public static final int abc_search_url_text_selected = 2131296259;
    public static final int abc_secondary_text_material_dark = 2131296449;
    public static final int abc_secondary_text_material_light = 2131296450;
    public static final int accent_material_dark = 2131296261;
    public static final int accent_material_light = 2131296262;
    public static final int action_bar_bg = 2131296263;
    public static final int action_bar_bg_dark = 2131296264;
    public static final int actionbar_text = 2131296265;
    /**
     * auto_complete_hint (2131296451) belongs to the upper run, while auto_complete_hint_normal on
     * the next line is 2131296271, so these adjacent names are far apart in value.
     */
    public static final int auto_complete_hint = 2131296451;
    public static final int auto_complete_hint_normal = 2131296271;
    public static final int background_floating_material_dark = 2131296272;
    public static final int background_floating_material_light = 2131296273;
    public static final int background_material_dark = 2131296274;
    public static final int background_material_light = 2131296275;
    public static final int bright_foreground_disabled_material_dark = 2131296279;
    public static final int bright_foreground_disabled_material_light = 2131296280;
    public static final int bright_foreground_inverse_material_dark = 2131296281;
    public static final int bright_foreground_inverse_material_light = 2131296282;
    public static final int bright_foreground_material_dark = 2131296283;
    public static final int bright_foreground_material_light = 2131296284;
    public static final int btn_primary_disabled = 2131296285;
    public static final int btn_primary_frame_focused = 2131296286;
    public static final int btn_primary_frame_focused_disabled = 2131296287;
    public static final int btn_primary_normal = 2131296288;
    public static final int btn_primary_pressed = 2131296289;
    public static final int btn_primary_ripple = 2131296290;
    public static final int button_material_dark = 2131296292;
    public static final int button_material_light = 2131296293;
    public static final int checked = 2131296295;
    public static final int common_action_bar_splitter = 2131296299;
    public static final int common_signin_btn_dark_text_default = 2131296300;
    public static final int common_signin_btn_dark_text_disabled = 2131296301;
    public static final int common_signin_btn_dark_text_focused = 2131296302;
    public static final int common_signin_btn_dark_text_pressed = 2131296303;
    public static final int common_signin_btn_default_background = 2131296304;
    public static final int common_signin_btn_light_text_default = 2131296305;
    public static final int common_signin_btn_light_text_disabled = 2131296306;
    public static final int common_signin_btn_light_text_focused = 2131296307;
    public static final int common_signin_btn_light_text_pressed = 2131296308;
    /**
     * The two plain common_signin_btn_text fields take 2131296452 and 2131296453 in the upper run,
     * while the dark, light and background variants above them span 2131296300 to 2131296308.
     */
    public static final int common_signin_btn_text_dark = 2131296452;
    public static final int common_signin_btn_text_light = 2131296453;
    public static final int contrast_primary = 2131296309;
    public static final int contrast_secondary = 2131296310;
    public static final int dark_black = 2131296313;
    public static final int dark_blue = 2131296314;
    public static final int dialog_primary_text = 2131296454;
    public static final int dialog_selector = 2131296315;
    public static final int dim_foreground_disabled_material_dark = 2131296316;
    public static final int dim_foreground_disabled_material_light = 2131296317;
    public static final int dim_foreground_material_dark = 2131296318;
    public static final int dim_foreground_material_light = 2131296319;
    public static final int divider_err_color = 2131296320;
    public static final int divider_grey = 2131296321;
    public static final int divider_primary = 2131296322;
    public static final int divider_primary_inverse = 2131296323;
    public static final int domain_settings_radio_button_text = 2131296455;
    public static final int error = 2131296324;
    public static final int grey_button_pressed = 2131296328;
    public static final int highlighted_text_material_dark = 2131296329;
    public static final int highlighted_text_material_light = 2131296330;
    public static final int hint_foreground_material_dark = 2131296331;
    public static final int hint_foreground_material_light = 2131296332;
    public static final int light_gray = 2131296334;
    public static final int link_text_material_dark = 2131296335;
    public static final int link_text_material_light = 2131296336;
    public static final int list_divider = 2131296337;
    public static final int list_divider_color = 2131296338;
    public static final int list_item_background_checked = 2131296339;
    public static final int login_background_middle = 2131296340;
    public static final int login_divider = 2131296341;
    public static final int mapp_dialog_back = 2131296343;
    public static final int mapp_dialog_hover = 2131296344;
    public static final int mapp_hint = 2131296346;
    /**
     * The material_blue_grey and material_deep_teal fields form the consecutive run 2131296349 to
     * 2131296353, a place where name order and value order agree.
     */
    public static final int material_blue_grey_800 = 2131296349;
    public static final int material_blue_grey_900 = 2131296350;
    public static final int material_blue_grey_950 = 2131296351;
    public static final int material_deep_teal_200 = 2131296352;
    public static final int material_deep_teal_500 = 2131296353;
    public static final int picture_background = 2131296361;
    public static final int pink = 2131296362;
    public static final int preference_divider_color = 2131296363;
    public static final int primary = 2131296365;
    public static final int primary_dark_material_dark = 2131296366;
    public static final int primary_dark_material_light = 2131296367;
    public static final int primary_inverse = 2131296368;
    public static final int primary_material_dark = 2131296369;
    public static final int primary_material_light = 2131296370;
    public static final int primary_text_default_material_dark = 2131296371;
    public static final int primary_text_default_material_light = 2131296372;
    public static final int primary_text_disabled_material_dark = 2131296373;
    public static final int primary_text_disabled_material_light = 2131296374;
    public static final int red = 2131296376;
    /**
     * reg_email (2131296457) and registration_phone_bg (2131296458) sit in the upper run, and no
     * field here uses 2131296456.
     */
    public static final int reg_email = 2131296457;
    public static final int registration_phone_bg = 2131296458;
    public static final int ripple_material_dark = 2131296377;
    public static final int ripple_material_light = 2131296378;
    public static final int secondary_text_default_material_dark = 2131296379;
    public static final int secondary_text_default_material_light = 2131296380;
    public static final int secondary_text_disabled_material_dark = 2131296381;
    public static final int secondary_text_disabled_material_light = 2131296382;
    public static final int signup_finish_bg = 2131296393;
    public static final int signup_finish_edittext_bg = 2131296394;
    public static final int signup_finish_edittext_text = 2131296395;
    public static final int signup_finish_form_separator = 2131296396;
    public static final int signup_finish_land_bg = 2131296397;
    public static final int signup_finish_shadow_dark = 2131296398;
    public static final int signup_finish_shadow_light = 2131296399;
    public static final int signup_finish_textview_bg = 2131296400;
    public static final int signup_finish_textview_text = 2131296401;
    public static final int signup_finish_title = 2131296402;
    public static final int signup_finish_ua_link = 2131296403;
    public static final int spinner_divider_grey = 2131296404;
    public static final int state_disabled_focused = 2131296405;
    public static final int state_focused = 2131296406;
    public static final int state_highlighted = 2131296407;
    public static final int state_longpressed = 2131296408;
    public static final int state_pressed = 2131296409;
    public static final int switch_thumb_normal_material_dark = 2131296411;
    public static final int switch_thumb_normal_material_light = 2131296412;
    public static final int text_field = 2131296417;
    public static final int text_link = 2131296418;
    /**
     * This is a blank final whose value, 2131296459, is assigned in the static block. It is
     * therefore not a constant expression and cannot label a switch case, and reading it from
     * another class first initializes this class. Its _normal counterpart on the next line is
     * 2131296419, and text_secondary_inverse follows at 2131296460.
     */
    public static final int text_primary_inverse;
    public static final int text_primary_inverse_normal = 2131296419;
    public static final int text_secondary_inverse = 2131296460;
    public static final int text_secondary_inverse_normal = 2131296420;
    public static final int title_of_text_field = 2131296421;
    public static final int title_view_background = 2131296422;
    /**
     * Also a blank final, assigned 2131296425 in the static block, so it behaves like
     * text_primary_inverse rather than like its initialized neighbours.
     */
    public static final int transcendent_white;
    /**
     * 2131296441 is the highest value of the lower run; the next number, 2131296442, starts the
     * upper run at the top of the class.
     */
    public static final int window_background = 2131296441;

    static {
        // Runs once at class initialization and gives each blank final its single permitted
        // assignment; removing either line stops the class from compiling.
        text_primary_inverse = 2131296459;
        transcendent_white = 2131296425;
    }
}
