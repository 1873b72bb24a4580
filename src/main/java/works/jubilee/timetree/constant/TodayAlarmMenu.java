/*
 * Alarm times of day from 6:00 to 11:30 in half-hour steps. Each has an id from "1" to "12", a
 * label resource and a count of minutes after midnight.
 */
package works.jubilee.timetree.constant;

import works.jubilee.timetree.R;

public enum TodayAlarmMenu {

    ALARM_600("1", R.string.edit_all_day_menu_6_00, 6 * 60), //360
    ALARM_630("2", R.string.edit_all_day_menu_6_30, 6 * 60 + 30), //390
    ALARM_700("3", R.string.edit_all_day_menu_7_00, 7 * 60), //420
    ALARM_730("4", R.string.edit_all_day_menu_7_30, 7 * 60 + 30), //450
    ALARM_800("5", R.string.edit_all_day_menu_8_00, 8 * 60), //480
    ALARM_830("6", R.string.edit_all_day_menu_8_30, 8 * 60 + 30), //510
    ALARM_900("7", R.string.edit_all_day_menu_9_00, 9 * 60), //540
    ALARM_930("8", R.string.edit_all_day_menu_9_30, 9 * 60 + 30), //570
    ALARM_1000("9", R.string.edit_all_day_menu_10_00, 10 * 60), //600
    ALARM_1030("10", R.string.edit_all_day_menu_10_30, 10 * 60 + 30), //630
    ALARM_1100("11", R.string.edit_all_day_menu_11_00, 11 * 60), //660
    ALARM_1130("12", R.string.edit_all_day_menu_11_30, 11 * 60 + 30), //690
    ;

    private String mId;
    private int mStringResId;
    private int mMinutes;

    TodayAlarmMenu(String id, int stringResId, int minutes) {
        mId = id;
        mStringResId = stringResId;
        mMinutes = minutes;
    }

    public String getId() {
        return mId;
    }

    public int getStringResourceId() {
        return mStringResId;
    }

    public int getMinutes() {
        return mMinutes;
    }

    /**
     * Matches minutes exactly and returns null otherwise, so a time off the half-hour steps, such
     * as 375, or outside 360 to 690 gives null.
     */
    public static TodayAlarmMenu getByMinutes(int minutes) {
        for(TodayAlarmMenu menu : values()) {
            if (menu.getMinutes() == minutes) {
                return menu;
            }
        }
        return null;
    }

    /**
     * All twelve entries in declaration order, earliest first.
     */
    public static final TodayAlarmMenu[] LIST_DEFAULT = new TodayAlarmMenu[]{
            ALARM_600,
            ALARM_630,
            ALARM_700,
            ALARM_730,
            ALARM_800,
            ALARM_830,
            ALARM_900,
            ALARM_930,
            ALARM_1000,
            ALARM_1030,
            ALARM_1100,
            ALARM_1130,
    };
}
