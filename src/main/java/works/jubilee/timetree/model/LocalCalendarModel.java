/*
 * Keeps the settings of the single local calendar as JSON in shared preferences instead of the
 * database, behind the OvenCalendarStore interface. It also remembers which device calendar was
 * last used. Every calendar it loads gets the fixed id -10, leaved false and the LOCAL purpose,
 * whatever the stored JSON holds. Saving posts a CalendarDeselected event for that id.
 */
package works.jubilee.timetree.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.util.List;

import app.oven.CalendarDeselected;

import works.jubilee.timetree.constant.PurposeType;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.util.DefaultCalendars;

@Singleton
public class LocalCalendarModel implements OvenCalendarStore {
    private static final String PREF_KEY_LAST_USED_ID = "pkey_local_calendar_last_used_id";
    private static final String PREF_KEY_CALENDAR = "pkey_local_calendar";

    @NonNull
    private final ImportableCalendarRepository importableCalendarModel;
    @NonNull
    private final SharedPreferencesHelper sharedPreferencesHelper;
    @NonNull
    private final MainThreadEventPoster postEvent;

    @Inject
    public LocalCalendarModel(
            @NonNull SharedPreferencesHelper sharedPreferencesHelper,
            @NonNull ImportableCalendarRepository importableCalendarModel,
            @NonNull MainThreadEventPoster postEvent) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.importableCalendarModel = importableCalendarModel;
        this.postEvent = postEvent;
    }

    /**
     * Returns the saved id only while it is still among the writable device calendars, else the
     * first writable one, else -1. A saved 7 with writable ids [3, 5] gives 3; no writable
     * calendars gives -1.
     */
    public long getLastUsedCalendarId() {
        long id = sharedPreferencesHelper.getLong(PREF_KEY_LAST_USED_ID, -1L);

        List<CalendarAccount> calendars = importableCalendarModel.loadWritable();
        if (id != -1) {
            for (CalendarAccount calendar : calendars) {
                if (calendar.getId() == id) {
                    return id;
                }
            }
        }

        return calendars.size() > 0 ? calendars.get(0).getId() : -1;
    }

    /**
     * The id argument is not used. Without stored JSON the default calendar is built; stored JSON
     * without pushAlert gets it turned on.
     */
    @Override
    public OvenCalendar load(long id) {
        final Gson gson = new Gson();
        String json = sharedPreferencesHelper.getString(PREF_KEY_CALENDAR, "");
        final OvenCalendar calendar;
        if (TextUtils.isEmpty(json)) {
            calendar = DefaultCalendars.createDefaultCalendar();
        } else {
            calendar = gson.fromJson(json, OvenCalendar.class);
            if (calendar.getPushAlert() == null) {
                calendar.setPushAlert(true);
            }
        }
        calendar.setId(-10L);
        calendar.setLeaved(false);
        calendar.setPurpose(PurposeType.LOCAL.getKey());
        return calendar;
    }

    @Override
    public void refresh(OvenCalendar calendar) {
        // Copies a fresh load into the caller's instance, so existing references see the stored
        // values.
        calendar.copyProperties(load(-10L));
    }

    /**
     * Stored as given, without checking it against the device calendars; getLastUsedCalendarId
     * does that check on read.
     */
    public void setLastUsedCalendarId(long id) {
        sharedPreferencesHelper.apply(PREF_KEY_LAST_USED_ID, id);
    }

    @Override
    public void updateToDB(OvenCalendar aCalendar) {
        String json = new Gson().toJson(aCalendar);
        sharedPreferencesHelper.apply(PREF_KEY_CALENDAR, json);
        postEvent.invoke(new CalendarDeselected(-10L));
    }

}
