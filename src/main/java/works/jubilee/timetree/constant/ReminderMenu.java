/*
 * Reminder choices, each with a short id, a label resource and a minute count. LIST_DEFAULT holds
 * the eight choices for timed events and LIST_ALL_DAY the eight for all-day events, in menu order.
 * Ids repeat across the two sets, since "1d", "2d" and "1w" appear in both, so the minute count,
 * not the id, tells entries apart.
 */
package works.jubilee.timetree.constant;

import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.R;

public enum ReminderMenu {

    AT_TIME("just", R.string.reminder_menu_just, 0),
    BEFORE_5m("5m", R.string.reminder_menu_5m, 5),
    BEFORE_15m("15m", R.string.reminder_menu_15m, 15),
    BEFORE_30m("30m", R.string.reminder_menu_30m, 30),
    /**
     * TimeUnit gives 60 for one hour, 1440 for one day and 10080 for seven days.
     */
    BEFORE_1h("1h", R.string.reminder_menu_1h, (int) TimeUnit.HOURS.toMinutes(1)),
    BEFORE_1d("1d", R.string.reminder_menu_1d, (int) TimeUnit.DAYS.toMinutes(1)),
    BEFORE_2d("2d", R.string.reminder_menu_2d, (int) TimeUnit.DAYS.toMinutes(2)),
    BEFORE_1w("1w", R.string.reminder_menu_1w, (int) TimeUnit.DAYS.toMinutes(7)),

    /**
     * Each all-day value subtracts Config.REMINDER_DIFF_ALL_DAY from a whole-day minute count, so
     * ON_DAY is its negation and BEFORE_1M_ALL_DAY is 43200 minus it.
     */
    ON_DAY("0d", R.string.reminder_menu_on_day, (int) -Config.REMINDER_DIFF_ALL_DAY),
    BEFORE_1d_ALL_DAY("1d", R.string.reminder_menu_1d, (int) (TimeUnit.DAYS.toMinutes(1) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_2d_ALL_DAY("2d", R.string.reminder_menu_2d, (int) (TimeUnit.DAYS.toMinutes(2) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_3d_ALL_DAY("3d", R.string.reminder_menu_3d, (int) (TimeUnit.DAYS.toMinutes(3) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_1w_ALL_DAY("1w", R.string.reminder_menu_1w, (int) (TimeUnit.DAYS.toMinutes(7) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_2w_ALL_DAY("2w", R.string.reminder_menu_2w, (int) (TimeUnit.DAYS.toMinutes(14) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_3w_ALL_DAY("3w", R.string.reminder_menu_3w, (int) (TimeUnit.DAYS.toMinutes(21) - Config.REMINDER_DIFF_ALL_DAY)),
    BEFORE_1M_ALL_DAY("1M", R.string.reminder_menu_1M, (int) (TimeUnit.DAYS.toMinutes(30) - Config.REMINDER_DIFF_ALL_DAY)),

    ;

    private String mId;
    private int mStringResId;
    private int mMinutes;

    ReminderMenu(String id, int stringResId, int minutes) {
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
     * Scans in declaration order and returns the first entry with exactly these minutes, or null
     * when none matches; if an all-day value equalled a timed one, the timed entry would win.
     */
    public static ReminderMenu getByMinutes(int minutes) {
        for(ReminderMenu menu : values()) {
            if (menu.getMinutes() == minutes) {
                return menu;
            }
        }
        return null;
    }

    public static final ReminderMenu[] LIST_DEFAULT = new ReminderMenu[]{
            AT_TIME,
            BEFORE_5m,
            BEFORE_15m,
            BEFORE_30m,
            BEFORE_1h,
            BEFORE_1d,
            BEFORE_2d,
            BEFORE_1w,
    };

    public static final ReminderMenu[] LIST_ALL_DAY = new ReminderMenu[]{
            ON_DAY,
            BEFORE_1d_ALL_DAY,
            BEFORE_2d_ALL_DAY,
            BEFORE_3d_ALL_DAY,
            BEFORE_1w_ALL_DAY,
            BEFORE_2w_ALL_DAY,
            BEFORE_3w_ALL_DAY,
            BEFORE_1M_ALL_DAY,
    };
}
