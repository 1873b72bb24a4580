/*
 * Maps twenty names to int values through public static, non-final fields, ascending in name
 * order. Since the fields are not constants, they cannot label switch cases, and a reassignment
 * anywhere is seen everywhere.
 */
package app.resources3;

public final class Id {
    public static int album_menu_delete = 2131427501;
    public static int bar = 2131427626;
    public static int bkg = 2131427638;
    public static int day_picker = 2131427972;
    public static int dot = 2131428028;
    public static int drawable_bg = 2131428042;
    /**
     * The seven event_menu fields are consecutive, so event_menu_share equals
     * event_menu_about_birthday plus 6: 2131428143 + 6 = 2131428149.
     */
    public static int event_menu_about_birthday = 2131428143;
    public static int event_menu_copy = 2131428144;
    public static int event_menu_delete = 2131428145;
    public static int event_menu_edit = 2131428146;
    public static int event_menu_leave = 2131428147;
    public static int event_menu_multiple_copy = 2131428148;
    public static int event_menu_share = 2131428149;
    public static int hour_picker = 2131428308;
    public static int inner_circle = 2131428388;
    public static int minute_picker = 2131428540;
    public static int month_picker = 2131428557;
    /**
     * publish_bkg and publish_enabled are adjacent, at 2131428800 and 2131428801.
     */
    public static int publish_bkg = 2131428800;
    public static int publish_enabled = 2131428801;
    public static int year_picker = 2131429361;
}
