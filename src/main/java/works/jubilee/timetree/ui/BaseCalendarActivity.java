/*
 * Holds the calendar id an activity shows, loads that calendar, and derives from it the theme
 * color, the icon badge updates and the list of calendar ids. The id arrives as an intent extra in
 * onCreate and goes through setCalendarId, which validates it, loads the calendar and drops the
 * cached id list. The cache is also dropped when a MERGED_CALENDAR_UPDATED event arrives.
 * Subclasses can change which ids are accepted by overriding validateCalendarId.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import works.jubilee.timetree.application.IconBadgeManager;
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.ICalendarModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.util.ColorUtils;

public class BaseCalendarActivity extends BaseActivity {
    public static final String EXTRA_CALENDAR_ID = "calendar_id";

    private long mCalendarId;
    private OvenCalendar mCalendar;
    /**
     * Filled lazily by getCalendarIds and reset to null whenever the id changes or the merged
     * calendar is updated.
     */
    private List<Long> mCalendarIdsCache;

    /**
     * If the model finds no calendar for the id, the last calendar id is set to -2 and the
     * application state is reset.
     */
    private void loadCalendar() {
        mCalendar = Models.calendarModel(getCalendarId()).getCalendar(mCalendarId);

        if (mCalendar == null) {
            Models.users().setLastCalendarId(-2);
            resetApplicationState();
        }
    }

    @Override
    public int getThemeColor() {
        return ColorUtils.getCalendarColor(getCalendar());
    }

    /**
     * Accepts positive ids and -20, the id isMergedCalendar checks for. Any other value, including
     * 0, sets the last calendar id to -2 and throws.
     */
    protected void validateCalendarId(long id) {
        if (id >0 || id == -20L) {
            return;
        }

        Models.users().setLastCalendarId(-2);
        throw new IllegalArgumentException(String.format("invalid calendar id specified. %s", id));
    }

    public long getCalendarId() {
        return mCalendarId;
    }

    /**
     * Runs only when the id actually changes, so setting the same id twice skips the reload.
     * Validation comes first, so an invalid id throws before the calendar is loaded or the cache
     * is cleared.
     */
    public void setCalendarId(long id) {
        if (mCalendarId != id) {
            mCalendarId = id;
            validateCalendarId(mCalendarId);
            loadCalendar();
            mCalendarIdsCache = null;
        }
    }

    public OvenCalendar getCalendar() {
        return mCalendar;
    }

    public boolean isMergedCalendar() {
        return mCalendarId == -20L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is set before super.onCreate, so the calendar is already loaded when the base
        // activity's creation runs. A missing extra yields -9999, which validation rejects.
        setCalendarId(getIntent().getLongExtra(EXTRA_CALENDAR_ID, -9999));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEvent(EBKey key) {
        super.onEvent(key);
        switch (key) {
            case MERGED_CALENDAR_UPDATED:
                mCalendarIdsCache = null;
                break;
        }
    }

    @Override
    protected void onPause() {
        // The badge for this calendar is refreshed both on leaving the activity and on returning
        // to it.
        IconBadgeManager.getInstance().updateBadge(getCalendarId());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IconBadgeManager.getInstance().updateBadge(getCalendarId());
    }

    public boolean isDefaultCalendar() {
        return mCalendarId == Models.users().getCurrentUser().getDefaultCalendarId();
    }

    /**
     * Returns -20 when the current id equals the user's default calendar id; for example, default
     * 12 and id 12 give -20. Otherwise it returns the id itself.
     */
    protected long getEffectiveCalendarId() {
        if (isDefaultCalendar()) {
            return -20L;
        }
        return mCalendarId;
    }

    // -20, -10の場合にすべてのcalendar idを取り扱う
    public List<Long> getCalendarIds() {
        // Built once per id: for -20 or -10 it is every id from the calendars model, otherwise a
        // one-element list, so id 7 gives [7].
        if (mCalendarIdsCache == null) {
            if (getCalendarId() == -20L || getCalendarId() == -10L) {
                mCalendarIdsCache = Models.calendars().getCalendarIds();
            } else {
                mCalendarIdsCache = Collections.singletonList(mCalendarId);
            }
        }
        return mCalendarIdsCache;
    }

    protected boolean isSingleCalendar() {
        return !isMergedCalendar();
    }

    protected ICalendarModel getCalendarModel() {
        return Models.calendarModel(getCalendarId());
    }
}
