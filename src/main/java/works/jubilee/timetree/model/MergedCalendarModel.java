/*
 * Backs the merged calendar, which combines local device calendars and oven calendars. Its
 * settings live as JSON in shared preferences under their own key, and every load gets the fixed
 * id -20. Which calendars it shows comes from MergedCalendarDisplayIds, and the id getters and
 * both writable-calendar filters rest on those lists. Saving posts an EBCalendarUpdate for -20
 * through the main-thread poster.
 */
package works.jubilee.timetree.model;

import javax.inject.Inject;
import javax.inject.Singleton;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;
import javax.inject.Provider;

import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;

import works.jubilee.timetree.constant.PurposeType;
import works.jubilee.timetree.core.permissions.PermissionGroup;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds;
import works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule;
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore;
import works.jubilee.timetree.util.DefaultCalendars;

@Singleton
public class MergedCalendarModel implements OvenCalendarStore {
    private static final String PREF_KEY_CALENDAR = "pkey_merged_calendar";

    @NonNull
    private final Provider<OvenCalendarModel> ovenCalendarModelProvider;
    @NonNull
    private final ImportableCalendarRepository importableCalendarModel;
    @NonNull
    private final SharedPreferencesHelper sharedPreferencesHelper;
    @NonNull
    private final Context context;
    @NonNull
    private final MergedCalendarDisplayIds mergedCalendarManager;
    @NonNull
    private final MainThreadEventPoster postEvent;
    @NonNull
    private final CalendarEnabledStore localCalendarDisplayState;

    @Inject
    public MergedCalendarModel(
            @NonNull Context context,
            @NonNull SharedPreferencesHelper sharedPreferencesHelper,
            @NonNull Provider<OvenCalendarModel> ovenCalendarModelProvider,
            @NonNull ImportableCalendarRepository importableCalendarModel,
            @NonNull MergedCalendarDisplayIds mergedCalendarManager,
            @NonNull MainThreadEventPoster postEvent,
            @NonNull @Named(CalendarDisplayStateModule.LOCAL_CALENDAR_DISPLAY_STATE) CalendarEnabledStore localCalendarDisplayState
    ) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        // Holds the application context, since this singleton would otherwise keep a passed-in
        // activity alive.
        this.context = context.getApplicationContext();
        this.ovenCalendarModelProvider = ovenCalendarModelProvider;
        this.importableCalendarModel = importableCalendarModel;
        this.mergedCalendarManager = mergedCalendarManager;
        this.postEvent = postEvent;
        this.localCalendarDisplayState = localCalendarDisplayState;
    }

    /**
     * Shows every calendar of the device on the merged calendar.
     */
    public void initDisplayAllLocalCalendarIds() {
        // Marks every device calendar as shown, writable or not, and leaves the oven calendars'
        // state alone.
        for (CalendarAccount calendar : importableCalendarModel.loadAll()) {
            localCalendarDisplayState.set(calendar.getId(), true);
        }
    }

    /**
     * Writes the whole calendar as JSON, replacing the previous value.
     */
    private void saveToPreferences(OvenCalendar aCalendar, boolean post) {
        String json = new Gson().toJson(aCalendar);
        sharedPreferencesHelper.apply(PREF_KEY_CALENDAR, json);
        if (post) {
            postEvent.invoke(new EBCalendarUpdate(-20L));
        }
    }

    public List<Long> getDisplayLocalCalendarIdList() {
        return mergedCalendarManager.getDisplayLocalCalendarIdsSync();
    }

    public List<Long> getDisplayOvenCalendarIdList() {
        return mergedCalendarManager.getDisplayOvenCalendarIdsSync();
    }

    public long[] getDisplayOvenCalendarIds() {
        return toArray(getDisplayOvenCalendarIdList());
    }

    /**
     * The displayed calendars and the local user's primary (shared events) calendar.
     */
    public List<Long> getDisplayOvenCalendarIdListWithPrimary() {
        List<Long> ids = new ArrayList<>(getDisplayOvenCalendarIdList());
        long primaryCalendarId = Models.localUsers().getUser().getCalendarId();
        // Adds the primary calendar only if it is missing. Displayed [4, 9] with primary 9 stays
        // [4, 9]; with primary 2 it becomes [4, 9, 2].
        if (!ids.contains(primaryCalendarId)) ids.add(primaryCalendarId);
        return ids;
    }

    public long[] getDisplayOvenCalendarIdsWithPrimary() {
        return toArray(getDisplayOvenCalendarIdListWithPrimary());
    }

    public long[] getDisplayLocalCalendarIds() {
        return toArray(getDisplayLocalCalendarIdList());
    }

    /**
     * Unboxes each id in list order; a null element would throw NullPointerException.
     */
    private static long[] toArray(List<Long> ids) {
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) array[i] = ids.get(i);
        return array;
    }

    /**
     * The id list is read when the Single is subscribed, not when this is called.
     */
    public Single<List<Long>> getDisplayOvenCalendarIdListSingle() {
        return Single.fromCallable(this::getDisplayOvenCalendarIdList);
    }

    /**
     * The id argument is not used.
     */
    @Override
    public OvenCalendar load(long id) {
        final Gson gson = new Gson();

        String json = sharedPreferencesHelper.getString(PREF_KEY_CALENDAR, "");
        final OvenCalendar calendar;
        if (TextUtils.isEmpty(json)) {
            calendar = DefaultCalendars.createDefaultCalendar();
            // A fresh default calendar has push alerts off while the read-calendar permission is
            // not granted; once saved, the stored value is used.
            if (!PermissionGroup.ReadCalendarGroup.INSTANCE.isGranted(context)) {
                calendar.setPushAlert(false);
            }
        } else {
            calendar = gson.fromJson(json, OvenCalendar.class);
            if (calendar.getColor() == null) {
                // if color is null, set default
                calendar.setColor(DefaultCalendars.getDefaultCalendarColor());
            }
        }
        // These are set after parsing, so stored values for these three fields never take effect.
        calendar.setId(-20L);
        calendar.setLeaved(false);
        calendar.setPurpose(PurposeType.LOCAL.getKey());
        return calendar;
    }

    /**
     * Keeps the writable device calendars that are displayed, in the order loadWritable returns
     * them. An id listed twice in the display list adds its calendar twice.
     */
    public List<CalendarAccount> loadWritableLocalCalendars() {
        List<CalendarAccount> calendars = importableCalendarModel.loadWritable();
        List<CalendarAccount> finalCalendars = new ArrayList<>();
        List<Long> displayCalendarIds = getDisplayLocalCalendarIdList();

        for (CalendarAccount calendarAccount : calendars) {
            for (Long calendarId : displayCalendarIds) {
                if (calendarId.longValue() == calendarAccount.getId()) {
                    finalCalendars.add(calendarAccount);
                }
            }
        }

        return finalCalendars;
    }

    /**
     * The same filter for oven calendars, which are loaded through the provider on each call.
     * getId() is unboxed here, so every loaded calendar must have an id.
     */
    public List<OvenCalendar> loadWritableOvenCalendars() {
        List<OvenCalendar> ovenCalendars = ovenCalendarModelProvider.get().loadAll();
        List<Long> displayCalendarIds = getDisplayOvenCalendarIdList();
        List<OvenCalendar> finalCalendars = new ArrayList<>();

        for (OvenCalendar ovenCalendar : ovenCalendars) {
            for (Long displayCalendarId : displayCalendarIds) {
                if (displayCalendarId.longValue() == ovenCalendar.getId().longValue()) {
                    finalCalendars.add(ovenCalendar);
                }
            }
        }

        return finalCalendars;
    }


    @Override
    public void refresh(OvenCalendar aCalendar) {
        // load ignores its argument, so passing 0 still yields the -20 calendar.
        aCalendar.copyProperties(load(0));
    }

    @Override
    public void updateToDB(OvenCalendar aCalendar) {
        // Always posts the update event after saving.
        saveToPreferences(aCalendar, true);
    }
}
