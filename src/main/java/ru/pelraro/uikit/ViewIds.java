/*
 * Lists named int identifiers as public static final fields for direct use by other code, with no
 * methods or state beyond the values. Fields with inline literals are constants fixed at compile
 * time in every reader. The twenty-three fields assigned in the static block are read from this
 * class at run time, after it initializes.
 */
package ru.pelraro.uikit;

/**
 * Being a plain class of ints, it offers no check that a value here names a view rather than some
 * other kind of identifier; the int type accepts any of them.
 */
public final class ViewIds {
    /**
     * Constant field: the literal is copied into callers at compile time, so they keep using the
     * old number after an edit here until they are rebuilt. It may appear as a case label.
     */
    public static final int action_bar = 2131427444;
    public static final int action_bar_activity_content = 2131427328;
    public static final int action_bar_container = 2131427443;
    public static final int action_bar_root = 2131427439;
    public static final int action_bar_spinner = 2131427329;
    public static final int action_bar_subtitle = 2131427426;
    public static final int action_bar_title = 2131427425;
    public static final int action_context_bar = 2131427445;
    public static final int action_menu_divider = 2131427330;
    public static final int action_menu_presenter = 2131427331;
    public static final int action_mode_bar = 2131427441;
    public static final int action_mode_bar_stub = 2131427440;
    public static final int action_mode_close_button = 2131427427;
    /**
     * Blank final set in the static block. Reading it forces this class to initialize first and
     * yields the value at run time, so it cannot be a case label or annotation value.
     */
    public static final int action_settings;
    public static final int activity_chooser_view_content = 2131427428;
    public static final int alertTitle;
    public static final int always = 2131427399;
    public static final int beginning = 2131427391;
    public static final int body = 2131427617;
    public static final int bold = 2131427389;
    /**
     * button1, button2 and button3 are likewise blank finals. Their numbers do not follow their
     * names (button1 gets 2131427487, button2 gets 2131427485), so code must not assume the values
     * rise with the names.
     */
    public static final int button1;
    public static final int button2;
    public static final int button3;
    public static final int buttonPanel;
    public static final int checkbox = 2131427436;
    public static final int collapseActionView = 2131427400;
    public static final int contentPanel;
    public static final int custom;
    public static final int customPanel;
    public static final int datePicker;
    public static final int decor_content_parent = 2131427442;
    public static final int default_activity_button = 2131427431;
    public static final int dialog = 2131427407;
    public static final int disableHome = 2131427379;
    public static final int dropdown = 2131427408;
    public static final int edit_query = 2131427446;
    public static final int end = 2131427392;
    public static final int expand_activities_button = 2131427429;
    public static final int expanded_menu = 2131427435;
    public static final int home = 2131427338;
    public static final int homeAsUp = 2131427380;
    public static final int icon;
    public static final int ifRoom = 2131427401;
    public static final int image = 2131427430;
    public static final int italic = 2131427390;
    public static final int leftSpacer;
    public static final int listMode = 2131427376;
    public static final int list_item = 2131427432;
    public static final int message;
    public static final int middle = 2131427393;
    public static final int never = 2131427402;
    public static final int none = 2131427381;
    public static final int normal = 2131427377;
    public static final int parentPanel = 2131427473;
    public static final int progress;
    public static final int progress_circular = 2131427351;
    public static final int progress_horizontal = 2131427352;
    public static final int progress_number;
    public static final int progress_percent;
    public static final int radio = 2131427438;
    public static final int rightSpacer;
    public static final int robotoBold = 2131427372;
    public static final int robotoLight = 2131427373;
    public static final int robotoMedium = 2131427374;
    public static final int robotoRegular = 2131427375;
    public static final int scrollView;
    public static final int search_badge = 2131427448;
    public static final int search_bar = 2131427447;
    public static final int search_button = 2131427449;
    public static final int search_close_btn = 2131427454;
    public static final int search_edit_frame = 2131427450;
    public static final int search_go_btn = 2131427456;
    public static final int search_mag_icon = 2131427451;
    public static final int search_plate = 2131427452;
    public static final int search_src_text = 2131427453;
    public static final int search_voice_btn = 2131427457;
    public static final int select_dialog_listview = 2131427489;
    public static final int shortcut = 2131427437;
    public static final int showCustom = 2131427382;
    public static final int showHome = 2131427383;
    public static final int showTitle = 2131427384;
    public static final int slide_stack_view_info = 2131427357;
    public static final int split_action_bar = 2131427358;
    public static final int submit_area = 2131427455;
    public static final int tabMode = 2131427378;
    public static final int text;
    public static final int timePicker = 2131427702;
    /**
     * Nothing checks for repeated values. Two fields with the same literal compile fine, but using
     * both as case labels in one switch is then a compile error.
     */
    public static final int title = 2131427434;
    public static final int titleDivider;
    public static final int title_template;
    public static final int toolbar;
    public static final int topPanel;
    public static final int up = 2131427371;
    public static final int useLogo = 2131427385;
    public static final int withText = 2131427403;
    public static final int wrap_content = 2131427409;

    static {
        // Runs once under the class-initialization lock. Each line gives one blank final its only
        // value, so deleting a line, or adding a second assignment to a field, fails to compile.
        action_settings = 2131427743;
        alertTitle = 2131427476;
        button1 = 2131427487;
        button2 = 2131427485;
        button3 = 2131427486;
        buttonPanel = 2131427483;
        contentPanel = 2131427478;
        custom = 2131427482;
        customPanel = 2131427481;
        datePicker = 2131427512;
        icon = 2131427433;
        leftSpacer = 2131427484;
        message = 2131427480;
        progress = 2131427618;
        progress_number = 2131427620;
        progress_percent = 2131427619;
        rightSpacer = 2131427488;
        scrollView = 2131427479;
        text = 2131427506;
        titleDivider = 2131427477;
        title_template = 2131427475;
        toolbar = 2131427494;
        // Other threads that first read any of these fields wait until this block finishes, so
        // they never see the default 0.
        topPanel = 2131427474;
    }
}
