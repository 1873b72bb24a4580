/*
 * Pairs each int array of attribute ids with index constants that name positions in that array. A
 * styled-attribute lookup built from one of these arrays returns values in the array's order, so
 * an index constant only means something together with its own array. The same small numbers, 0 to
 * 5, recur across unrelated groups.
 */
package app.resources3;

import works.jubilee.timetree.R;

public final class StyleableIds {
    /**
     * The indexes 0 to 2 line up with the three elements of BaseCircleImageView below. Reordering
     * that array without renumbering these would read the wrong attribute.
     */
    public static int BaseCircleImageView_bottom_text = 0;
    public static int BaseCircleImageView_bottom_text_size = 1;
    public static int BaseCircleImageView_thumbnail = 2;
    public static int ClearableEditText_clearIconSize = 0;
    public static int ClearableEditText_clearIconText = 1;
    public static int ClearableEditText_clearIconTextColor = 2;
    public static int HorizontalUsersView_image_margin = 0;
    public static int HorizontalUsersView_image_size = 1;
    public static int OvalColorView_ovalColor = 0;
    public static int ProfileImageView_image_url = 0;
    public static int ProfileImageView_no_image = 1;
    public static int ProgressButton_progressColor = 0;
    public static int ProgressButton_showProgress = 1;
    public static int PublicEventOgpView_peoCornerRadius = 0;
    public static int RatioImageView_ratio = 0;
    public static int RoundCommentView_android_text = 0;
    public static int RoundedCornerLayout_borderSize = 0;
    public static int RoundedCornerLayout_roundSize = 1;
    public static int RoundedCornerLayout_transparentColor = 2;
    public static int SettingItemView_item_summary = 0;
    public static int SettingItemView_item_summary_text_size = 1;
    /**
     * Index 2 selects the third element of SettingItemView, whose array holds six ids matching
     * indexes 0 to 5.
     */
    public static int SettingItemView_item_title = 2;
    public static int SettingItemView_item_title_icon = 3;
    public static int SettingItemView_item_title_icon_color = 4;
    public static int SettingItemView_item_title_text_size = 5;
    public static int SettingSectionLayout_section_icon = 0;
    public static int SettingSectionLayout_section_title = 1;
    public static int SingleSelectionViewSwitchTab_left_section_title = 0;
    public static int SingleSelectionViewSwitchTab_right_section_title = 1;
    public static int SingleSelectionViewSwitchTab_switch_color = 2;
    public static int SingleSelectionViewSwitchTab_toggle = 3;
    public static int SquareFrameLayout_originHeight = 0;
    /**
     * Each array's length equals the number of index constants with its prefix. For example,
     * ClearableEditText has three ids for its indexes 0 to 2, and OvalColorView has one id for
     * index 0.
     */
    public static int[] BaseCircleImageView = {2130968747, 2130968748, 2130970342};
    public static int[] ClearableEditText = {2130968861, 2130968862, 2130968863};
    public static int[] HorizontalUsersView = {2130969416, 2130969417};
    public static int[] OvalColorView = {2130969852};
    public static int[] ProfileImageView = {2130969418, 2130969795};
    public static int[] ProgressButton = {2130969958, 2130970089};
    public static int[] PublicEventOgpView = {2130969876};
    public static int[] RatioImageView = {2130969971};
    /**
     * Has a single element, so RoundCommentView_android_text can only be 0.
     */
    public static int[] RoundCommentView = {16843087};
    public static int[] RoundedCornerLayout = {2130968734, 2130969997, 2130970414};
    public static int[] SettingItemView = {2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475};
    public static int[] SettingSectionLayout = {2130970016, 2130970017};
    /**
     * Takes its values from R.attr fields rather than literals, in the order left_section_title,
     * right_section_title, switch_color, toggle, which is the order the four
     * SingleSelectionViewSwitchTab indexes 0 to 3 assume.
     */
    public static int[] SingleSelectionViewSwitchTab = {R.attr.left_section_title, R.attr.right_section_title, R.attr.switch_color, R.attr.toggle};
    public static int[] SquareFrameLayout = {2130969848};
}
