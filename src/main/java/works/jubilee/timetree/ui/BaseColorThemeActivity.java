/*
 * Colors an activity from the calendar model's calendar 0, which is loaded before super.onCreate.
 * When an EBCalendarUpdate for -20 arrives, it reloads that calendar and reapplies the action bar
 * color and the window background.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;

import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;

public class BaseColorThemeActivity extends BaseActivity {

    private OvenCalendar mCalendar;

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(mCalendar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCalendar = Models.calendars().getCalendar(0L);
        super.onCreate(savedInstanceState);
    }

    public void onEvent(EBCalendarUpdate event) {
        if (event.getCalendarId() == -20L) {
            mCalendar = Models.calendars().getCalendar(0L);
            setActionBarBackgroundColor(getThemeColor());
            applyWindowBackground();
        }
    }
}
