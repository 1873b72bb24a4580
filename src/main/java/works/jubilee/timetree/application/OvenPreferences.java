/*
 * Keeps the app's single SharedPreferencesHelper for the "works.jubilee.timetree" file at schema
 * version 9. getInstance creates it once under a class lock and then returns the same object.
 * onUpgrade migrates stored values from the old version to the current one by running every step
 * from the old version's case onward. Two steps clear per-calendar sync keys by reading every
 * calendar from the local database.
 */
package works.jubilee.timetree.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

import java.util.Calendar;
import java.util.List;

import works.jubilee.timetree.db.MigrationOpenHelper;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.LabelModel;
import works.jubilee.timetree.model.OvenEventModel;
import works.jubilee.timetree.util.Logger;

public class OvenPreferences extends SharedPreferencesHelper {

    private static SharedPreferencesHelper sInstance;

    private OvenPreferences(Context context) {
        super(context, "works.jubilee.timetree", 9);
    }

    /**
     * The context is used only by the first call; later calls ignore it and return the stored
     * instance.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OvenPreferences.class) {
                if (sInstance == null) {
                    sInstance = new OvenPreferences(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void onUpgrade(SharedPreferences sp, int oldVersion, int newVersion) {
        Logger.i("start upgrade shared preferences: oldVersion:%s, newVersion:%s", oldVersion, newVersion);
        // When oldVersion is -1, only the event since keys are cleared and none of the numbered
        // steps run.
        if (oldVersion == -1) {
            clearEventSincePreferences();
            return;
        }
        // each case falls through so that all later upgrade steps run as well
        switch (oldVersion) {
            case 1:
                clearEventSincePreferences();
            case 2:
                // For example, with no stored value a Japanese locale reads Calendar.MONDAY (2)
                // and stores 1, and any other locale reads Calendar.SUNDAY (1) and stores 7.
                int defaultFirstDayOfWeek = AppServices.getLocaleManager().isLanguageJp() ? Calendar.MONDAY : Calendar.SUNDAY;
                int oldFirstDayOfWeek = sp.getInt(PreferencesKeySet.firstDayOfWeek, defaultFirstDayOfWeek);
                if (oldFirstDayOfWeek == 2) {
                    sp.edit().putInt(PreferencesKeySet.firstDayOfWeek, 1).apply();
                } else {
                    sp.edit().putInt(PreferencesKeySet.firstDayOfWeek, 7).apply();
                }
            case 3:
                clearLabelSincePreferences();
            case 4:
                // A last-used calendar id of -10 becomes -20, and the local calendar JSON is
                // copied with its name cleared into the merged calendar key.
                if (sp.getLong(PreferencesKeySet.lastUsedCalendarId, -1) == -10) {
                    sp.edit().putLong(PreferencesKeySet.lastUsedCalendarId, -20).apply();
                }
                if (StringUtils.isNotEmpty(sp.getString(PreferencesKeySet.localCalendar, null))) {
                    String localCalendarString = sp.getString(PreferencesKeySet.localCalendar, "");
                    Gson gson = new Gson();
                    OvenCalendar localCalendar = gson.fromJson(localCalendarString, OvenCalendar.class);
                    localCalendar.setName(null);
                    sp.edit().putString(PreferencesKeySet.mergedCalendar, gson.toJson(localCalendar)).apply();
                }
                if (StringUtils.isNotEmpty(sp.getString(PreferencesKeySet.localCalendarDisplayIds, null))) {
                    String localCalendarDisplayIdsString = sp.getString(PreferencesKeySet.localCalendarDisplayIds, null);
                    sp.edit().putString(PreferencesKeySet.mergedLocalCalendarDisplayIds, localCalendarDisplayIdsString).apply();
                }
            case 5:
                sp.edit().putBoolean(PreferencesKeySet.calendarShared, true).apply();
            case 6:
                int oldNpsMonth = sp.getInt("nps_month", 0);
                // Months become days at 30 per month, so 3 becomes 90; a missing value gives 0.
                sp.edit().putInt(PreferencesKeySet.npsDay, oldNpsMonth * 30).apply();
                sp.edit().remove("nps_month").apply();
                sp.edit().putBoolean(PreferencesKeySet.eventHistoryEnabled, true).apply();
            case 7:
                sp.edit().putInt(PreferencesKeySet.monthlyOpenCount, 5).apply();
            case 8:
                // A stored 7, or no value at all, stays 7, and anything else becomes 1, so
                // upgrading from 2 with the non-Japanese default ends at 7.
                if (sp.getInt(PreferencesKeySet.firstDayOfWeek, 7) == 7) {
                    sp.edit().putInt(PreferencesKeySet.firstDayOfWeek, 7).apply();
                } else {
                    sp.edit().putInt(PreferencesKeySet.firstDayOfWeek, 1).apply();
                }
                sp.edit().putBoolean("weeknum_calendar_enabled", false).apply();
                break;
            // Versions 9 and above, and 0, need no steps.
            default:
                break;
        }
    }

    private void clearEventSincePreferences() {
        // Every calendar row is read from the database, and each one's event since key is removed
        // with a separate apply.
        List<OvenCalendar> localCalendars = MigrationOpenHelper.getInstance().getDaoSession().getOvenCalendarDao().loadAll();
        for (OvenCalendar localCalendar : localCalendars) {
            String key = OvenEventModel.getSincePreferenceKey(localCalendar.getId());
            edit().remove(key).apply();
        }
    }

    private void clearLabelSincePreferences() {
        // Same walk as clearEventSincePreferences, but removing each calendar's label since key.
        List<OvenCalendar> localCalendars = MigrationOpenHelper.getInstance().getDaoSession().getOvenCalendarDao().loadAll();
        for (OvenCalendar localCalendar : localCalendars) {
            String key = LabelModel.getSincePreferenceKey(localCalendar.getId());
            edit().remove(key).apply();
        }
    }
}
