/*
 * Holds named int identifiers as public static final fields, most set by inline literals and three
 * set by the static initializer at the bottom. Callers read the fields directly. The class
 * computes nothing and has no methods, so its only behaviour is Java's constant inlining for the
 * literal fields and run-time loading for the others.
 */
package ru.pelraro.uikit;

/**
 * All values are plain ints, so the type system does not stop one of these numbers from being
 * passed where an identifier from another of these classes is expected. Matching the kind of
 * identifier is left to the caller.
 */
public final class ColorIds {
    /**
     * Inline literal, so it is built into each reading class when that class is compiled. After an
     * edit here, callers keep the old number until they are rebuilt, and a read of this field
     * alone does not initialize ColorIds.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131296442;
    public static final int abc_background_cache_hint_selector_material_light = 2131296443;
    public static final int abc_input_method_navigation_guard = 2131296256;
    public static final int abc_primary_text_disable_only_material_dark = 2131296444;
    public static final int abc_primary_text_disable_only_material_light = 2131296445;
    public static final int abc_primary_text_material_dark = 2131296446;
    public static final int abc_primary_text_material_light = 2131296447;
    public static final int abc_search_url_text = 2131296448;
    public static final int abc_search_url_text_normal = 2131296257;
    public static final int abc_search_url_text_pressed = 2131296258;
    public static final int abc_search_url_text_selected = 2131296259;
    public static final int abc_secondary_text_material_dark = 2131296449;
    public static final int abc_secondary_text_material_light = 2131296450;
    public static final int accent_material_dark = 2131296261;
    public static final int accent_material_light = 2131296262;
    public static final int action_bar_bg = 2131296263;
    public static final int action_bar_bg_dark = 2131296264;
    public static final int actionbar_text = 2131296265;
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
    /**
     * Blank final, filled in by the static block below. Reading it from another class loads the
     * value at run time and can start this class's initialization. It is not a constant
     * expression, so it cannot be a case label.
     */
    public static final int contrast_primary;
    public static final int contrast_secondary = 2131296310;
    public static final int dialog_primary_text = 2131296454;
    public static final int dialog_selector = 2131296315;
    public static final int dim_foreground_disabled_material_dark = 2131296316;
    public static final int dim_foreground_disabled_material_light = 2131296317;
    public static final int dim_foreground_material_dark = 2131296318;
    public static final int dim_foreground_material_light = 2131296319;
    public static final int divider_primary = 2131296322;
    public static final int divider_primary_inverse = 2131296323;
    public static final int error = 2131296324;
    public static final int highlighted_text_material_dark = 2131296329;
    public static final int highlighted_text_material_light = 2131296330;
    public static final int hint_foreground_material_dark = 2131296331;
    public static final int hint_foreground_material_light = 2131296332;
    public static final int light_gray = 2131296334;
    public static final int link_text_material_dark = 2131296335;
    public static final int link_text_material_light = 2131296336;
    public static final int list_item_background_checked = 2131296339;
    public static final int material_blue_grey_800 = 2131296349;
    public static final int material_blue_grey_900 = 2131296350;
    public static final int material_blue_grey_950 = 2131296351;
    public static final int material_deep_teal_200 = 2131296352;
    public static final int material_deep_teal_500 = 2131296353;
    /**
     * Also assigned only in the static block; a second assignment anywhere, or none at all, would
     * not compile.
     */
    public static final int picture_background;
    public static final int preference_divider_color = 2131296363;
    public static final int primary = 2131296365;
    public static final int primary_dark_material_dark = 2131296366;
    public static final int primary_dark_material_light = 2131296367;
    /**
     * The third blank final here. Unlike the literal fields around it, a new number placed in the
     * static block reaches compiled callers as soon as this class is loaded again, with no rebuild
     * on their side.
     */
    public static final int primary_inverse;
    public static final int primary_material_dark = 2131296369;
    public static final int primary_material_light = 2131296370;
    public static final int primary_text_default_material_dark = 2131296371;
    public static final int primary_text_default_material_light = 2131296372;
    public static final int primary_text_disabled_material_dark = 2131296373;
    public static final int primary_text_disabled_material_light = 2131296374;
    public static final int ripple_material_dark = 2131296377;
    public static final int ripple_material_light = 2131296378;
    public static final int secondary_text_default_material_dark = 2131296379;
    public static final int secondary_text_default_material_light = 2131296380;
    public static final int secondary_text_disabled_material_dark = 2131296381;
    public static final int secondary_text_disabled_material_light = 2131296382;
    public static final int state_disabled_focused = 2131296405;
    public static final int state_focused = 2131296406;
    public static final int state_highlighted = 2131296407;
    public static final int state_longpressed = 2131296408;
    public static final int state_pressed = 2131296409;
    public static final int switch_thumb_normal_material_dark = 2131296411;
    public static final int switch_thumb_normal_material_light = 2131296412;
    public static final int text_link = 2131296418;
    public static final int text_primary_inverse = 2131296459;
    public static final int text_primary_inverse_normal = 2131296419;
    public static final int text_secondary_inverse = 2131296460;
    public static final int text_secondary_inverse_normal = 2131296420;
    public static final int transcendent_white = 2131296425;
    public static final int window_background = 2131296441;

    static {
        // Executes once under the class-initialization lock, so concurrent first readers see these
        // assignments complete rather than the default 0.
        contrast_primary = 2131296309;
        picture_background = 2131296361;
        // Fields not named here keep the values given at their declarations; Java forbids
        // assigning them again in this block because they are already definitely assigned.
        primary_inverse = 2131296368;
    }
}
