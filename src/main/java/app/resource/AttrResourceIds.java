/*
 * Maps attribute names to int resource ids, one public static field each, with values rising in
 * declaration order. The fields are not final, so any code can reassign them at runtime, and none
 * is a compile-time constant that can label a switch case. The class is final and declares no
 * constructor, so it has only the implicit public one.
 */
package app.resource;

public final class AttrResourceIds
{

    public static int animation = 2130968686;
    public static int apple_login_visibility = 2130968691;
    public static int borderSize = 2130968773;
    public static int bottom_text = 2130968785;
    public static int bottom_text_size = 2130968786;
    public static int button_text = 2130968821;
    public static int cache_enabled = 2130968822;
    public static int checkedIconText = 2130968875;
    /**
     * clearIconSize, clearIconText and clearIconTextColor hold consecutive values, as do several
     * other name groups below.
     */
    public static int clearIconSize = 2130968912;
    public static int clearIconText = 2130968913;
    public static int clearIconTextColor = 2130968914;
    public static int commentImageStyle = 2130969052;
    public static int cross_fade_enabled = 2130969140;
    public static int defaultIconText = 2130969183;
    public static int duration = 2130969251;
    public static int errorResource = 2130969287;
    public static int error_image = 2130969291;
    public static int fb_login_visibility = 2130969329;
    public static int globalBannerEndColor = 2130969398;
    public static int globalBannerStartColor = 2130969399;
    public static int has_max_height = 2130969404;
    public static int iconSize = 2130969435;
    public static int iconText = 2130969438;
    /**
     * icon_default and icon_selected pair with text_default and text_selected further down, and
     * each pair has adjacent values.
     */
    public static int icon_default = 2130969445;
    public static int icon_selected = 2130969446;
    public static int icon_text = 2130969447;
    public static int image_margin = 2130969458;
    public static int image_size = 2130969459;
    public static int image_url = 2130969460;
    public static int interval = 2130969477;
    /**
     * The six item_ fields hold consecutive values, from item_summary through
     * item_title_text_size.
     */
    public static int item_summary = 2130969515;
    public static int item_summary_text_size = 2130969516;
    public static int item_title = 2130969517;
    public static int item_title_icon = 2130969518;
    public static int item_title_icon_color = 2130969519;
    public static int item_title_text_size = 2130969520;
    public static int label_text = 2130969533;
    public static int left_section_title = 2130969630;
    /**
     * The four margin_ fields run consecutively in the order bottom, end, start, top, which is
     * alphabetical order and not layout order.
     */
    public static int margin_bottom = 2130969692;
    public static int margin_end = 2130969693;
    public static int margin_start = 2130969694;
    public static int margin_top = 2130969695;
    public static int menu_icon = 2130969759;
    public static int menu_text = 2130969760;
    public static int no_image = 2130969841;
    public static int notice_text = 2130969843;
    public static int originHeight = 2130969894;
    public static int ovalColor = 2130969898;
    public static int password_visibility = 2130969919;
    public static int peoCornerRadius = 2130969922;
    public static int progressColor = 2130969980;
    public static int quote_size = 2130969988;
    public static int radius = 2130969990;
    public static int ratio = 2130969995;
    /**
     * Three corner radius fields exist, peoCornerRadius, rbvCornerRadius and topCornerRadius, and
     * each has its own distinct value.
     */
    public static int rbvCornerRadius = 2130969996;
    public static int right_section_title = 2130970011;
    public static int roundSize = 2130970017;
    public static int section_icon = 2130970035;
    public static int section_title = 2130970036;
    public static int showDetail = 2130970101;
    public static int showProgress = 2130970109;
    public static int src_array = 2130970160;
    public static int strike_through_color = 2130970184;
    public static int strike_through_width = 2130970185;
    public static int switch_color = 2130970218;
    /**
     * text_default, text_selected and text_size are consecutive, though text_size stands outside
     * the default and selected pair.
     */
    public static int text_default = 2130970336;
    public static int text_selected = 2130970337;
    public static int text_size = 2130970338;
    public static int thumb_radius = 2130970361;
    public static int thumbnail = 2130970362;
    public static int title_text = 2130970394;
    public static int toggle = 2130970396;
    public static int topCornerRadius = 2130970410;
    public static int transparentColor = 2130970436;
    /**
     * use_thumbnail holds the largest value, matching its last place in the name order.
     */
    public static int use_thumbnail = 2130970459;
}
