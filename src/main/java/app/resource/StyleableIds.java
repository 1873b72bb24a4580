/*
 * Pairs each int[] of attribute numbers with int constants that name positions in it, so code
 * reads an entry as Array[Array_field] instead of by a bare index. Arrays that mix framework and
 * app entries put the android.R.attr references first, and the app numbers in every array ascend.
 * The index constants are declared in no fixed order. Checked array by array, each set still
 * covers positions 0 to length minus one exactly once. Inserting or removing an array entry shifts
 * every later position, so the index constants after it must be renumbered to match.
 */
package app.resource;

/**
 * The fields are static but not final, and the arrays themselves are mutable, so reassigning a
 * field or writing any element changes what every later reader sees.
 */
public final class StyleableIds {

    public static int BaseCircleImageView_bottom_text = 0;
    public static int BaseCircleImageView_bottom_text_size = 1;
    /**
     * Here thumbnail is index 2, holding 2130970362. CalendarImageView holds the same number at
     * index 1, so an index constant is only valid with its own array.
     */
    public static int BaseCircleImageView_thumbnail = 2;
    public static int[] BaseCircleImageView = new int[]{ 2130968785, 2130968786, 2130970362 };


    /**
     * thumb_radius at 0 reads 2130970361, and thumbnail at 1 reads 2130970362.
     */
    public static int CalendarImageView_thumb_radius = 0;
    public static int CalendarImageView_thumbnail = 1;
    public static int[] CalendarImageView =
            new int[]{2130970361,
                2130970362};


    public static int ClearableEditText_clearIconSize = 0;
    public static int ClearableEditText_clearIconText = 1;
    public static int ClearableEditText_clearIconTextColor = 2;
    public static int[] ClearableEditText = new int[] {
            2130968912, 2130968913, 2130968914
    };


    public static int EventDetailFooterButton_icon_default = 0;
    public static int EventDetailFooterButton_icon_selected = 1;
    public static int EventDetailFooterButton_text_default = 2;
    public static int EventDetailFooterButton_text_selected = 3;
    public static int[] EventDetailFooterButton = new int[]{
            2130969445,
            2130969446,
            2130970336,
            2130970337
    };


    public static int FlipImageView_duration = 0;
    public static int FlipImageView_interval = 1;
    public static int FlipImageView_src_array = 2;
    public static int[] FlipImageView = new int[]{
            2130969251,
            2130969477,
            2130970160
    };


    public static int GlobalMenuButton_menu_icon = 0;
    public static int GlobalMenuButton_menu_text = 1;
    public static int[] GlobalMenuButton = { 2130969759, 2130969760 };


    public static int GridImageView_errorResource = 0;
    public static int GridImageView_showDetail = 1;
    public static int[] GridImageView = new int[]{
        2130969287,
        2130970101
    };


    public static int HorizontalUsersView_image_margin = 0;
    public static int HorizontalUsersView_image_size = 1;
    public static int[] HorizontalUsersView = new int[] {
            2130969458,
            2130969459
    };


    /**
     * The four framework attributes fill positions 0 to 3 in the order textSize, textStyle,
     * textColor, text. The app numbers come after them, so iconSize = 4 selects 2130969435 and
     * iconText = 5 selects 2130969438.
     */
    public static int IconTextButton_android_textSize = 0;
    public static int IconTextButton_android_textStyle = 1;
    public static int IconTextButton_android_textColor = 2;
    public static int IconTextButton_android_text = 3;
    public static int IconTextButton_iconSize = 4;
    public static int IconTextButton_iconText = 5;
    public static int[] IconTextButton =
            new int[]{ android.R.attr.textSize,
                    android.R.attr.textStyle,
                    android.R.attr.textColor,android.R.attr.text,
                    2130969435,
                    2130969438};


    /**
     * Declared out of order, but the indices map one to one onto the six entries.
     * apple_login_visibility 0 reads 2130968691 and button_text 1 reads 2130968821.
     * fb_login_visibility is 2, notice_text 3 and password_visibility 4, and title_text 5 reads
     * the last entry, 2130970394.
     */
    public static int LoginFormView_button_text = 1;
    public static int LoginFormView_notice_text = 3;
    public static int LoginFormView_password_visibility = 4;
    public static int LoginFormView_title_text = 5;
    public static int LoginFormView_fb_login_visibility = 2;
    public static int LoginFormView_apple_login_visibility = 0;
    /**
     * The trailing comma after the last element adds no entry; the array length stays six.
     */
    public static int[] LoginFormView = new int[] {
            2130968691,
            2130968821,
            2130969329,
            2130969843,
            2130969919,
            2130970394,
    };


    /**
     * A single-entry array, so 0 is its only valid index, and any other index used on it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int MemoItemView_has_max_height = 0;
    public static int[] MemoItemView = new int[] { 2130969404 };


    /**
     * android.R.attr.textColor takes position 0, and the six app numbers follow in ascending
     * order. The shuffled constants resolve as margin_bottom 1 to 2130969692, margin_end 2,
     * margin_start 3, margin_top 4, quote_size 5 to 2130969988 and text_size 6 to 2130970338.
     */
    public static int OneWordView_android_textColor = 0;
    public static int OneWordView_text_size = 6;
    public static int OneWordView_margin_bottom = 1;
    public static int OneWordView_quote_size = 5;
    public static int OneWordView_margin_top = 4;
    public static int OneWordView_margin_start = 3;
    public static int OneWordView_margin_end = 2;
    public static int[] OneWordView = new int[] { android.R.attr.textColor, 2130969692, 2130969693, 2130969694, 2130969695, 2130969988, 2130970338 };


    public static int OvalColorView_ovalColor = 0;
    public static int[] OvalColorView = new int[] { 2130969898 };


    /**
     * The declaration order is shuffled; by index, the order is cache_enabled 0,
     * cross_fade_enabled 1, error_image 2, radius 3 and use_thumbnail 4, which reads the last
     * entry, 2130970459.
     */
    public static int OvenGlideImageView_use_thumbnail = 4;
    public static int OvenGlideImageView_cache_enabled = 0;
    public static int OvenGlideImageView_error_image = 2;
    public static int OvenGlideImageView_cross_fade_enabled = 1;
    public static int OvenGlideImageView_radius = 3;
    public static int[] OvenGlideImageView = new int[] {
            2130968822,
            2130969140,
            2130969291,
            2130969990,
            2130970459
    };


    public static int ProfileImageView_image_url= 0;
    public static int ProfileImageView_no_image = 1;
    public static int[] ProfileImageView = new int[] { 2130969460, 2130969841 };


    public static int ProgressButton_progressColor = 0;
    public static int ProgressButton_showProgress = 1;
    public static int[] ProgressButton = new int[] { 2130969980, 2130970109 };


    public static int PublicEventCreateYoutubeContainerView_label_text = 0;
    public static int[] PublicEventCreateYoutubeContainerView = new int[] { 2130969533 };


    public static int PublicEventOgpView_peoCornerRadius = 0;
    public static int[] PublicEventOgpView = new int[] { 2130969922 };


    public static int RatioImageView_ratio = 0;
    public static int[] RatioImageView = new int[] { 2130969995 };


    public static int ResizableBottomView_rbvCornerRadius = 0;
    public static int[] ResizableBottomView = new int[] { 2130969996 };


    /**
     * The framework background attribute is at 0, ahead of the three app numbers at 1 to 3.
     */
    public static int RoundActionButton_android_background = 0;
    public static int RoundActionButton_animation = 1;
    public static int RoundActionButton_checkedIconText = 2;
    public static int RoundActionButton_defaultIconText = 3;
    public static int[] RoundActionButton = new int[] { android.R.attr.background, 2130968686, 2130968875, 2130969183 };


    /**
     * The only entry is the framework text attribute, so 0 is the only valid index.
     */
    public static int RoundCommentView_android_text = 0;
    public static int[] RoundCommentView = new int[] { android.R.attr.text };


    /**
     * android.R.attr.text is index 1 here, index 3 in IconTextButton and index 0 in
     * RoundCommentView, so the framework attribute alone does not fix its position. icon_text at 2
     * reads 2130969447.
     */
    public static int RoundIconButton_android_textColor = 0;
    public static int RoundIconButton_icon_text = 2;
    public static int RoundIconButton_android_text = 1;
    public static int[] RoundIconButton = new int[] { android.R.attr.textColor, android.R.attr.text, 2130969447 };
    /**
     * This is a separate array from RoundIconButton despite the lack of a blank line between them.
     * borderSize 0 reads 2130968773, roundSize 1 reads 2130970017 and transparentColor 2 reads
     * 2130970436.
     */
    public static int RoundedCornerLayout_roundSize = 1;
    public static int RoundedCornerLayout_borderSize = 0;
    public static int RoundedCornerLayout_transparentColor = 2;
    public static int[] RoundedCornerLayout = new int[] {
        2130968773,
        2130970017,
        2130970436,
    };


    /**
     * By index, item_summary is 0, item_summary_text_size 1, item_title 2, item_title_icon 3 and
     * item_title_icon_color 4. item_title_text_size is 5, reading the last entry, 2130969520.
     */
    public static int SettingItemView_item_title = 2;
    public static int SettingItemView_item_summary_text_size = 1;
    public static int SettingItemView_item_summary = 0;
    public static int SettingItemView_item_title_icon = 3;
    public static int SettingItemView_item_title_text_size = 5;
    public static int SettingItemView_item_title_icon_color = 4;

    public static int[] SettingItemView = new int[] { 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520 };


    public static int SettingSectionLayout_section_icon = 0;
    public static int SettingSectionLayout_section_title = 1;
    public static int[] SettingSectionLayout = new int[] { 2130970035, 2130970036 };


    /**
     * left_section_title 0 reads 2130969630 and right_section_title 1 reads 2130970011.
     * switch_color 2 reads 2130970218 and toggle 3 reads 2130970396.
     */
    public static int SingleSelectionViewSwitchTab_switch_color = 2;
    public static int SingleSelectionViewSwitchTab_left_section_title = 0;
    public static int SingleSelectionViewSwitchTab_right_section_title = 1;
    public static int SingleSelectionViewSwitchTab_toggle = 3;
    public static int[] SingleSelectionViewSwitchTab =
            new int[]{ 2130969630,
                    2130970011,
                    2130970218,
                    2130970396};


    public static int SlideBottomView_topCornerRadius = 0;
    public static int[] SlideBottomView = new int[] { 2130970410 };


    public static int SquareFrameLayout_originHeight = 0;
    public static int[] SquareFrameLayout = new int[] { 2130969894 };


    /**
     * strike_through_color 0 reads 2130970184, and strike_through_width 1 reads 2130970185.
     */
    public static int StrikeThroughTextView_strike_through_width = 1;
    public static int StrikeThroughTextView_strike_through_color = 0;
    public static int[] StrikeThroughTextView = new int[] { 2130970184, 2130970185 };

}
