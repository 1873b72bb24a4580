/*
 * Assigns an int to each of 34 names through public static fields, in ascending value order that
 * follows the alphabetical order of the names. The fields are not final. They are therefore not
 * constant expressions, cannot be used as switch case labels, are read at runtime rather than
 * inlined, and any reassignment is seen by every reader.
 */
package app.resources3;

/**
 * Final, so it cannot be extended. With no declared constructor the implicit public one still
 * allows instances, but they carry no state because every field is static.
 */
public final class Attr {
    public static int borderSize = 2130968734;
    public static int bottom_text = 2130968747;
    public static int bottom_text_size = 2130968748;
    public static int clearIconSize = 2130968861;
    public static int clearIconText = 2130968862;
    public static int clearIconTextColor = 2130968863;
    public static int commentImageStyle = 2130969001;
    public static int globalBannerEndColor = 2130969348;
    public static int globalBannerStartColor = 2130969349;
    public static int image_margin = 2130969416;
    public static int image_size = 2130969417;
    public static int image_url = 2130969418;
    public static int item_summary = 2130969470;
    public static int item_summary_text_size = 2130969471;
    /**
     * The four item_title fields take consecutive values, 2130969472 through 2130969475, in name
     * order.
     */
    public static int item_title = 2130969472;
    public static int item_title_icon = 2130969473;
    public static int item_title_icon_color = 2130969474;
    public static int item_title_text_size = 2130969475;
    public static int left_section_title = 2130969585;
    public static int no_image = 2130969795;
    public static int originHeight = 2130969848;
    public static int ovalColor = 2130969852;
    public static int peoCornerRadius = 2130969876;
    public static int progressColor = 2130969958;
    public static int ratio = 2130969971;
    public static int right_section_title = 2130969991;
    public static int roundSize = 2130969997;
    public static int section_icon = 2130970016;
    public static int section_title = 2130970017;
    public static int showProgress = 2130970089;
    public static int switch_color = 2130970201;
    public static int thumbnail = 2130970342;
    public static int toggle = 2130970375;
    public static int transparentColor = 2130970414;
}
