/*
 * Gives named int constants to code that refers to a value by field name instead of writing the
 * number; the class has no methods and no mutable state. A field that gets its value in its own
 * declaration is a compile-time constant, so the compiler copies it into any class that uses it,
 * and it can serve as a switch case label or an annotation value. Three fields, default_value,
 * regViewStyle and state_error, are blank finals set in the static block instead, so reading one
 * makes the JVM initialize this class and fetch the value at run time. All values lie between
 * 2130771968 and 2130772207.
 */
package ru.pelraro.resources;

/**
 * The annotation affects only compiler diagnostics, never a field's value or how callers see it;
 * ColorResources and StringResources compile without it.
 */
@SuppressWarnings("all")
public final class AttrResources {

    /**
     * Fields are sorted by name, not by value: actionBarDivider is 2130772122, while
     * actionBarPopupTheme two lines down is 2130772116 and actionBarTabBarStyle is 2130772112, so
     * a field's numeric neighbour is not on the adjacent line. Changing a number here reaches only
     * classes compiled afterwards, because each initialized constant is inlined into its callers.
     */
    public static final int actionBarDivider = 2130772122;
    public static final int actionBarItemBackground = 2130772123;
    public static final int actionBarPopupTheme = 2130772116;
    public static final int actionBarSize = 2130772121;
    public static final int actionBarSplitStyle = 2130772118;
    public static final int actionBarStyle = 2130772117;
    public static final int actionBarTabBarStyle = 2130772112;
    public static final int actionBarTabStyle = 2130772111;
    public static final int actionBarTabTextStyle = 2130772113;
    public static final int actionBarTheme = 2130772119;
    public static final int actionBarWidgetTheme = 2130772120;
    public static final int actionButtonStyle = 2130772146;
    public static final int actionDropDownStyle = 2130772141;
    public static final int actionLayout = 2130772054;
    public static final int actionMenuTextAppearance = 2130772124;
    public static final int actionMenuTextColor = 2130772125;
    public static final int actionModeBackground = 2130772128;
    public static final int actionModeCloseButtonStyle = 2130772127;
    public static final int actionModeCloseDrawable = 2130772130;
    public static final int actionModeCopyDrawable = 2130772132;
    public static final int actionModeCutDrawable = 2130772131;
    public static final int actionModeFindDrawable = 2130772136;
    public static final int actionModePasteDrawable = 2130772133;
    public static final int actionModePopupWindowStyle = 2130772138;
    public static final int actionModeSelectAllDrawable = 2130772134;
    public static final int actionModeShareDrawable = 2130772135;
    public static final int actionModeSplitBackground = 2130772129;
    public static final int actionModeStyle = 2130772126;
    public static final int actionModeWebSearchDrawable = 2130772137;
    public static final int actionOverflowButtonStyle = 2130772114;
    public static final int actionOverflowMenuStyle = 2130772115;
    public static final int actionProviderClass = 2130772056;
    public static final int actionViewClass = 2130772055;
    public static final int activityChooserViewStyle = 2130772153;
    /**
     * adSize (2130772005) and adSizes (2130772006) differ by one letter but hold different
     * numbers, with adUnitId next at 2130772007; a reference to the wrong one still compiles, so
     * the spelling alone selects the value.
     */
    public static final int adSize = 2130772005;
    public static final int adSizes = 2130772006;
    public static final int adUnitId = 2130772007;
    public static final int alertDialogCenterButtons = 2130771968;
    public static final int alertDialogTitleDividerColor = 2130771969;
    /**
     * background, backgroundStacked and backgroundSplit take 2130771985, 2130771986 and
     * 2130771987, so name order puts backgroundSplit before the smaller backgroundStacked.
     */
    public static final int background = 2130771985;
    public static final int backgroundSplit = 2130771987;
    public static final int backgroundStacked = 2130771986;
    public static final int barSize = 2130772022;
    public static final int buttonBarButtonStyle = 2130772148;
    public static final int buttonBarStyle = 2130772147;
    public static final int checkDrawable = 2130772012;
    public static final int circleCrop = 2130772036;
    public static final int closeIcon = 2130772071;
    public static final int closeItemLayout = 2130772001;
    public static final int closedSlideVisibilityOffset = 2130772083;
    public static final int collapseIcon = 2130772195;
    public static final int color = 2130772016;
    /**
     * colorAccent through colorSwitchThumbNormal fill the unbroken run 2130772178 to 2130772185,
     * yet colorPrimary, the lowest at 2130772178, is listed after colorControlNormal at
     * 2130772181.
     */
    public static final int colorAccent = 2130772180;
    public static final int colorButtonNormal = 2130772184;
    public static final int colorControlActivated = 2130772182;
    public static final int colorControlHighlight = 2130772183;
    public static final int colorControlNormal = 2130772181;
    public static final int colorPrimary = 2130772178;
    public static final int colorPrimaryDark = 2130772179;
    public static final int colorSwitchThumbNormal = 2130772185;
    public static final int commitIcon = 2130772075;
    public static final int contentInsetEnd = 2130771996;
    public static final int contentInsetLeft = 2130771997;
    public static final int contentInsetRight = 2130771998;
    public static final int contentInsetStart = 2130771995;
    public static final int customNavigationLayout = 2130771988;
    public static final int defaultFont = 2130771970;
    public static final int defaultTypeFaceStyle = 2130772029;
    /**
     * Declared without an initializer, so the static block must assign it exactly once or the
     * class does not compile. As a blank final it is not a constant expression: it cannot be a
     * switch case label or an annotation element, and a caller loads it at run time, getting
     * 2130772014 once the class is initialized. Its value sits between textAllCaps (2130772013)
     * and horizontal_divider (2130772015).
     */
    public static final int default_value;
    public static final int disableChildrenWhenDisabled = 2130772096;
    public static final int displayOptions = 2130771978;
    public static final int divider = 2130771984;
    public static final int dividerHorizontal = 2130772152;
    public static final int dividerPadding = 2130772033;
    public static final int dividerVertical = 2130772151;
    public static final int drawShadowForFirstSlide = 2130772091;
    public static final int drawShadowForLastSlide = 2130772090;
    public static final int drawableSize = 2130772018;
    public static final int drawerArrowStyle = 2130771971;
    public static final int dropDownListViewStyle = 2130772170;
    public static final int dropdownListPreferredItemHeight = 2130772142;
    public static final int editTextBackground = 2130772159;
    public static final int editTextColor = 2130772158;
    public static final int elevation = 2130771999;
    public static final int expandActivityOverflowButtonDrawable = 2130772003;
    public static final int font = 2130771972;
    public static final int gapBetweenBars = 2130772019;
    public static final int goIcon = 2130772072;
    public static final int height = 2130771973;
    public static final int hideOnContentScroll = 2130771994;
    public static final int highlightedTypeFaceStyle = 2130772028;
    public static final int hightlighted = 2130772027;
    public static final int hintFont = 2130771974;
    public static final int homeAsUpIndicator = 2130772145;
    public static final int homeLayout = 2130771989;
    public static final int horizontal_divider = 2130772015;
    public static final int icon = 2130771982;
    public static final int iconifiedByDefault = 2130772069;
    public static final int imageAspectRatio = 2130772035;
    public static final int imageAspectRatioAdjust = 2130772034;
    public static final int indeterminateProgressStyle = 2130771991;
    public static final int initialActivityCount = 2130772002;
    public static final int isLightTheme = 2130771975;
    public static final int itemPadding = 2130771993;
    public static final int labelText = 2130772065;
    public static final int lastSlideTransition = 2130772089;
    public static final int layout = 2130772068;
    public static final int leftOverScrollInFling = 2130772088;
    public static final int listChoiceBackgroundIndicator = 2130772177;
    public static final int listItemLayout = 2130772011;
    public static final int listLayout = 2130772008;
    public static final int listPopupWindowStyle = 2130772171;
    /**
     * listPreferredItemHeight is 2130772165, but the Small and Large variants are 2130772166 and
     * 2130772167, and the two padding fields below continue to 2130772169, so these five form one
     * run whose listed order differs from its numeric order.
     */
    public static final int listPreferredItemHeight = 2130772165;
    public static final int listPreferredItemHeightLarge = 2130772167;
    public static final int listPreferredItemHeightSmall = 2130772166;
    public static final int listPreferredItemPaddingLeft = 2130772168;
    public static final int listPreferredItemPaddingRight = 2130772169;
    public static final int logo = 2130771983;
    public static final int maxButtonHeight = 2130772193;
    public static final int maxServicesCount = 2130772025;
    public static final int measureWithLargestChild = 2130772031;
    public static final int middleBarArrowSize = 2130772021;
    public static final int multiChoiceItemLayout = 2130772009;
    public static final int multipleClosedSlideVisibilityOffset = 2130772084;
    public static final int navigationContentDescription = 2130772198;
    public static final int navigationIcon = 2130772197;
    public static final int navigationMode = 2130771977;
    public static final int overlapAnchor = 2130772058;
    /**
     * paddingStart (2130772206) and paddingEnd (2130772207) hold the two highest values in the
     * class, and alertDialogCenterButtons (2130771968) holds the lowest.
     */
    public static final int paddingEnd = 2130772207;
    public static final int paddingStart = 2130772206;
    public static final int panelBackground = 2130772174;
    public static final int panelMenuListTheme = 2130772176;
    public static final int panelMenuListWidth = 2130772175;
    public static final int popupMenuStyle = 2130772156;
    public static final int popupPromptView = 2130772095;
    public static final int popupTheme = 2130772000;
    public static final int popupWindowStyle = 2130772157;
    public static final int preserveIconSpacing = 2130772057;
    public static final int progressBarPadding = 2130771992;
    public static final int progressBarStyle = 2130771990;
    public static final int prompt = 2130772093;
    public static final int queryBackground = 2130772077;
    public static final int queryHint = 2130772070;
    public static final int regLayout = 2130772066;
    /**
     * Another blank final, set to 2130772067 in the static block; its value falls between
     * regLayout (2130772066) and layout (2130772068), but unlike them it cannot appear in a case
     * label.
     */
    public static final int regViewStyle;
    public static final int rightOverScrollInFling = 2130772087;
    public static final int searchIcon = 2130772073;
    public static final int searchViewStyle = 2130772164;
    public static final int selectableItemBackground = 2130772149;
    public static final int selectableItemBackgroundBorderless = 2130772150;
    public static final int serviceHeight = 2130772024;
    public static final int shadow = 2130772085;
    public static final int shadowRight = 2130772086;
    public static final int showAsAction = 2130772053;
    public static final int showDividers = 2130772032;
    public static final int showText = 2130772103;
    public static final int singleChoiceItemLayout = 2130772010;
    public static final int spinBars = 2130772017;
    public static final int spinnerDropDownItemStyle = 2130772144;
    public static final int spinnerMode = 2130772094;
    public static final int spinnerStyle = 2130772143;
    public static final int splitTrack = 2130772102;
    public static final int state_above_anchor = 2130772059;
    /**
     * Set to 2130772026 in the static block, far from state_above_anchor at 2130772059, so a
     * shared name prefix says nothing about how close two values are.
     */
    public static final int state_error;
    public static final int submitBackground = 2130772078;
    public static final int subtitle = 2130771979;
    public static final int subtitleTextAppearance = 2130772187;
    public static final int subtitleTextStyle = 2130771981;
    public static final int suggestionRowLayout = 2130772076;
    public static final int switchMinWidth = 2130772100;
    public static final int switchPadding = 2130772101;
    public static final int switchStyle = 2130772160;
    public static final int switchTextAppearance = 2130772099;
    public static final int textAllCaps = 2130772013;
    public static final int textAppearanceLargePopupMenu = 2130772139;
    public static final int textAppearanceListItem = 2130772172;
    public static final int textAppearanceListItemSmall = 2130772173;
    public static final int textAppearanceSearchResultSubtitle = 2130772162;
    public static final int textAppearanceSearchResultTitle = 2130772161;
    public static final int textAppearanceSmallPopupMenu = 2130772140;
    public static final int textColorSearchUrl = 2130772163;
    public static final int theme = 2130772194;
    public static final int thickness = 2130772023;
    public static final int thumbTextPadding = 2130772098;
    public static final int title = 2130771976;
    public static final int titleMarginBottom = 2130772192;
    public static final int titleMarginEnd = 2130772190;
    public static final int titleMarginStart = 2130772189;
    public static final int titleMarginTop = 2130772191;
    public static final int titleMargins = 2130772188;
    public static final int titleTextAppearance = 2130772186;
    public static final int titleTextStyle = 2130771980;
    public static final int toolbarNavigationButtonStyle = 2130772155;
    public static final int toolbarStyle = 2130772154;
    public static final int topBottomBarArrowSize = 2130772020;
    public static final int touchExtension = 2130772092;
    public static final int track = 2130772097;
    public static final int voiceIcon = 2130772074;
    /**
     * The seven window fields occupy 2130772104 to 2130772110. The four fixed-size fields are
     * listed as HeightMajor (2130772110), HeightMinor (2130772108), WidthMajor (2130772107) and
     * WidthMinor (2130772109), which is name order rather than number order.
     */
    public static final int windowActionBar = 2130772104;
    public static final int windowActionBarOverlay = 2130772105;
    public static final int windowActionModeOverlay = 2130772106;
    public static final int windowFixedHeightMajor = 2130772110;
    public static final int windowFixedHeightMinor = 2130772108;
    public static final int windowFixedWidthMajor = 2130772107;
    public static final int windowFixedWidthMinor = 2130772109;

    static {
        // Runs once, when the class is first initialized, and assigns the three blank finals.
        // Reading an initialized field from another class does not run this block, because that
        // value was inlined at compile time.
        default_value = 2130772014;
        regViewStyle = 2130772067;
        state_error = 2130772026;
    }
}
