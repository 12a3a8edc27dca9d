/*
 * Gives dimension-related names fixed int identifiers, held as public static final fields so that
 * other classes refer to a value by name instead of by number. All fields but one get their number
 * where they are declared. The remaining field is declared blank and assigned in the static block,
 * which runs once when the class is first initialized. No method here reads or changes any field,
 * so the class only carries values.
 */
package ru.pelraro.resources;

/**
 * Marked final, so no subclass can add or hide fields; every field is static and is reached
 * through the class name.
 */
public final class Dimens {
	/**
	 * A field with a constant initializer like this one is a compile-time constant, so javac
	 * copies the number into every class that reads it. After changing a value, recompile those
	 * classes, or they keep the old number.
	 */
	public static final int ab_text_appearance=2131361792;
	public static final int abc_action_bar_default_height_material=2131361793;
	public static final int abc_action_bar_default_padding_material=2131361794;
	public static final int abc_action_bar_icon_vertical_padding_material=2131361795;
	public static final int abc_action_bar_progress_bar_size=2131361796;
	public static final int abc_action_bar_stacked_max_height=2131361797;
	public static final int abc_action_bar_stacked_tab_max_width=2131361798;
	public static final int abc_action_bar_subtitle_bottom_margin_material=2131361799;
	public static final int abc_action_bar_subtitle_top_margin_material=2131361800;
	public static final int abc_action_button_min_height_material=2131361801;
	public static final int abc_action_button_min_width_material=2131361802;
	public static final int abc_action_button_min_width_overflow_material=2131361803;
	public static final int abc_config_prefDialogWidth=2131361804;
	public static final int abc_control_inset_material=2131361805;
	public static final int abc_control_padding_material=2131361806;
	public static final int abc_dropdownitem_icon_width=2131361807;
	public static final int abc_dropdownitem_text_padding_left=2131361808;
	public static final int abc_dropdownitem_text_padding_right=2131361809;
	public static final int abc_panel_menu_list_width=2131361810;
	public static final int abc_search_view_preferred_width=2131361811;
	public static final int abc_search_view_text_min_width=2131361812;
	public static final int abc_text_size_body_1_material=2131361813;
	public static final int abc_text_size_body_2_material=2131361814;
	public static final int abc_text_size_button_material=2131361815;
	public static final int abc_text_size_caption_material=2131361816;
	public static final int abc_text_size_display_1_material=2131361817;
	public static final int abc_text_size_display_2_material=2131361818;
	public static final int abc_text_size_display_3_material=2131361819;
	public static final int abc_text_size_display_4_material=2131361820;
	public static final int abc_text_size_headline_material=2131361821;
	public static final int abc_text_size_large_material=2131361822;
	public static final int abc_text_size_medium_material=2131361823;
	public static final int abc_text_size_menu_material=2131361824;
	public static final int abc_text_size_small_material=2131361825;
	public static final int abc_text_size_subhead_material=2131361826;
	public static final int abc_text_size_subtitle_material_toolbar=2131361827;
	public static final int abc_text_size_title_material=2131361828;
	public static final int abc_text_size_title_material_toolbar=2131361829;
	public static final int action_bar_min_height=2131361830;
	public static final int action_bar_text_appearance=2131361831;
	/**
	 * The previous field holds 2131361831 and this one 2131361834, so the numbers skip values. A
	 * field's value cannot be worked out as its predecessor plus one.
	 */
	public static final int add_account_container_height=2131361834;
	public static final int add_account_container_padding_left=2131361835;
	public static final int add_account_container_padding_right=2131361836;
	public static final int alert_dialog_title_height=2131361837;
	public static final int border_thickness=2131361841;
	public static final int btn_light_radius=2131361842;
	public static final int btn_primary_corner_radius=2131361843;
	public static final int btn_primary_frame_corner_radius=2131361844;
	public static final int btn_primary_frame_size=2131361845;
	public static final int btn_primary_inner_margin=2131361846;
	public static final int btn_primary_width=2131361847;
	public static final int button_text=2131361848;
	public static final int captcha_padding=2131361849;
	public static final int data_title_size=2131361851;
	public static final int dialog_fixed_height_major=2131361852;
	public static final int dialog_fixed_height_minor=2131361853;
	public static final int dialog_fixed_width_major=2131361854;
	public static final int dialog_fixed_width_minor=2131361855;
	public static final int dialog_list_left_padding=2131361856;
	public static final int disabled_alpha_material_dark=2131361857;
	public static final int disabled_alpha_material_light=2131361858;
	public static final int distance_between_sex_image=2131361859;
	public static final int domain_settings_field_height=2131361860;
	public static final int domain_settings_field_label_width=2131361861;
	public static final int domain_settings_field_padding_horizontal=2131361862;
	/**
	 * With no initializer this field is not a constant variable. Readers load it at run time,
	 * which forces Dimens to be initialized, and it cannot serve as a switch case label or
	 * annotation value. Java's definite-assignment rules require the static block to set it
	 * exactly once; dropping or repeating that assignment is a compile error.
	 */
	public static final int domain_settings_radio_button_right_margin;
	public static final int drop_down_divider_height=2131361864;
	public static final int drop_down_item_width=2131361865;
	public static final int focused_shape_corner=2131361866;
	public static final int focused_stroke_thickness=2131361867;
	public static final int large_text_appearance=2131361873;
	public static final int list_item_height=2131361874;
	public static final int medium_text_appearance=2131361875;
	public static final int menu_item_height=2131361876;
	public static final int nav_btn_min_height=2131361877;
	public static final int preference_icon_minWidth=2131361878;
	public static final int preference_item_padding_inner=2131361879;
	public static final int preference_widget_width=2131361880;
	public static final int pressed_shape_corner=2131361881;
	public static final int progress_horizontal_size=2131361882;
	public static final int progress_large_size=2131361883;
	public static final int reg_text_size=2131361884;
	public static final int shadow_height=2131361886;
	/**
	 * Declaration order does not follow value order. This field holds 2131361904, larger than the
	 * 2131361887 and 2131361888 of the two fields after it, so search by value, not by position.
	 */
	public static final int signup_finish_checkbox_padding=2131361904;
	public static final int signup_finish_update_captcha_horizontal_margin=2131361887;
	public static final int signup_finish_update_captcha_horizontal_padding=2131361888;
	public static final int small_text_appearance=2131361889;
	public static final int switch_text=2131361890;
	public static final int text_size_subhead_material=2131361891;
	public static final int title_text_size=2131361892;
	public static final int toolbar_left_padding=2131361893;
	public static final int toolbar_min_height=2131361894;
	public static final int toolbar_right_padding=2131361895;
	public static final int toolbar_start_margin=2131361896;

	static {
		// Gives the blank field 2131361863, between domain_settings_field_padding_horizontal
		// (2131361862) and drop_down_divider_height (2131361864), the fields declared on either
		// side of it.
		domain_settings_radio_button_right_margin = 2131361863;
	}
}
