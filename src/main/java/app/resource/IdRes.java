/*
 * Maps each name to a distinct int, with names in character order and values rising from
 * 2131362168 to 2131363928. The class has no methods, and its static fields are not final, so they
 * are read by name at run time.
 */
package app.resource;

public final class IdRes {

    public static int bar = 2131362168;
    public static int bkg = 2131362185;
    public static int day_picker = 2131362451;
    public static int dot = 2131362507;
    public static int drawable_bg = 2131362521;
    /**
     * The seven event_menu_ fields hold consecutive values, 2131362632 to 2131362638, in the
     * spelling order of their suffixes.
     */
    public static int event_menu_about_birthday = 2131362632;
    public static int event_menu_copy = 2131362633;
    public static int event_menu_delete = 2131362634;
    public static int event_menu_edit = 2131362635;
    public static int event_menu_leave = 2131362636;
    public static int event_menu_multiple_copy = 2131362637;
    public static int event_menu_share = 2131362638;
    public static int gone = 2131362777;
    public static int hour_picker = 2131362812;
    public static int inner_circle = 2131362906;
    public static int minute_picker = 2131363069;
    public static int month_picker = 2131363084;
    public static int publish_bkg = 2131363331;
    public static int publish_enabled = 2131363332;
    public static int visible = 2131363810;
    public static int year_picker = 2131363928;
}
