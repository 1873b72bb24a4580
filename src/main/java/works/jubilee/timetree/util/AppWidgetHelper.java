/*
 * Keeps the home-screen widgets' state in one private SharedPreferences file and rebuilds the data
 * they draw. Four flags record which widget kinds are installed. createDays and createEvents load
 * event instances through Rx chains and turn them into JSON: a month grid of day cells with color
 * marks, or one day's events with comments and attendee badges. onDaysLoaded and onEventsLoaded
 * then store that JSON with the viewed or selected date and call broadcast, which sends an update
 * intent to each installed provider that has widget ids. The refresh overloads first check whether
 * an event or comment can touch the viewed month, and every call shares one lazily built
 * dependency holder.
 */
package works.jubilee.timetree.util;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import dagger.hilt.android.EntryPointAccessors;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.rxkotlin.RxXtKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.IntStream;

import app.buildconfig.EnvironmentConfig;
import app.rx.AppRxSchedulers;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;

import datetime.Instant;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalTime;
import datetime.ZoneId;
import datetime.ZoneOffset;
import datetime.ZonedDateTime;

import org.json.JSONArray;

import works.jubilee.timetree.application.AppWidgetBlackEventOnlyProvider;
import works.jubilee.timetree.application.AppWidgetBlackProvider;
import works.jubilee.timetree.application.AppWidgetWhiteEventOnlyProvider;
import works.jubilee.timetree.application.AppWidgetWhiteProvider;
import works.jubilee.timetree.constant.CalendarUtils;
import works.jubilee.timetree.constant.IconType;
import works.jubilee.timetree.core.core.DigestUtils;
import works.jubilee.timetree.core.datetime.DateTimeUtilsKt2;
import works.jubilee.timetree.core.ui.view.ImageViewExtensionsKt;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.db.OvenInstanceDisplayKt;
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.OvenInstanceUseCase;
import works.jubilee.timetree.model.CalendarDay;
import works.jubilee.timetree.model.CalendarEvent;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.OvenEventManager;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.label.LabelRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.attendee.EventAttendee;
import works.jubilee.timetree.attendee.OvenEventAttendeesKt;

/**
 * Every member is static; apart from the cached dependency holder, all state lives in the
 * SharedPreferences file named below.
 */
public final class AppWidgetHelper {
    /**
     * These values tell onDaysLoaded and onEventsLoaded what to do with freshly built data.
     * UPDATED stores and broadcasts only when the MD5 of the new JSON differs from the stored one.
     * FORCE always stores and broadcasts, and NONE stores without broadcasting. Any other value
     * stores no JSON.
     */
    public static final int BROADCAST_STATE_UPDATED = 0;
    public static final int BROADCAST_STATE_FORCE = 1;
    public static final int BROADCAST_STATE_NONE = -1;
    /**
     * Name of the preferences file; every key below is read and written in it.
     */
    private static final String SHARED_PREFERENCE_WIDGET = "shared_preference_widget";
    private static final String SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED = "widget_installed";
    private static final String SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED = "widget_white_installed";
    private static final String SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED = "widget_black_event_only_installed";
    private static final String SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED = "widget_white_event_only_installed";
    /**
     * Month data holds the JSON cells of the viewed month grid, and event data holds the JSON
     * event list of the selected day.
     */
    private static final String SHARED_PREFERENCE_WIDGET_MONTH_DATA = "widget_month_data";
    private static final String SHARED_PREFERENCE_WIDGET_EVENT_DATA = "widget_event_data";
    /**
     * View year and month name the month the grid shows, and the selected year, month and day name
     * the day the event list shows; each getter falls back to today's value when its key is unset.
     */
    private static final String SHARED_PREFERENCE_WIDGET_VIEW_YEAR = "widget_view_year";
    private static final String SHARED_PREFERENCE_WIDGET_VIEW_MONTH = "widget_view_month";
    private static final String SHARED_PREFERENCE_WIDGET_TODAY_INDEX = "widget_today_index";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_YEAR = "widget_selected_year";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_MONTH = "widget_selected_month";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_DAY = "widget_selected_day";
    /**
     * Created on the first getDependencies call and reused for the rest of the process; nothing in
     * this class clears it.
     */
    private static WidgetDependencies sDependencies;

    /**
     * Does nothing when no widget kind is installed. Each update method checks its own flag again
     * and sends no intent to a provider that has no widget ids.
     */
    public static void broadcast(@NonNull Context context) {
        if (!isEnable(context)) {
            return;
        }
        updateBlackWidgets(context);
        updateWhiteWidgets(context);
        updateBlackEventOnlyWidgets(context);
        updateWhiteEventOnlyWidgets(context);
    }

    /**
     * Rebuilds the grid for the stored view month, which defaults to the current month when none
     * has been stored.
     */
    public static void createDays(@NonNull Context context, int state) {
        createDays(context, getViewYear(context), getViewMonth(context), state);
    }

    /**
     * Takes a date packed as year*10000 + month*100 + day; division recovers the year, the
     * remainder divided by 100 the month, and the day part is dropped.
     */
    public static void createDays(@NonNull Context context, int date, int state) {
        int year = date / 10000;
        int month = (date % 10000) / 100;
        createDays(context, year, month, state);
    }

    /**
     * Returns early unless a black or white monthly widget is installed. The month page is built
     * with the user's first day of week. Two sources are zipped: the month's sorted instances, and
     * one CalendarDay per page cell carrying its day type from CalendarDay.getDayType.
     * addEventsToDays then marks every cell an instance covers, and onDaysLoaded stores the cells
     * according to state.
     */
    @SuppressLint("CheckResult")
    public static void createDays(@NonNull Context context, int year, int month, int state) {
        if (!isMonthlyEnable(context)) {
            return;
        }
        WidgetDependencies dependencies = getDependencies(context);
        CalendarUtils.Month monthPage = new CalendarUtils.Month(year, month,
                dependencies.userSettingManager.getFirstDayOfWeek().getValue());
        OvenInstanceUseCase.Params params = new OvenInstanceUseCase.Params(context, 1,
                monthPage.getPosition(), -20L, false, false, null);
        // firstDateMillis is UTC midnight of the page's cell 0. addEventsToDays measures every
        // instance against it to find cell indexes, so it must be built the same way as the
        // offset-0 date in dayIterator.
        LocalDate firstDate = monthPage.getDateOffsetByDays(0);
        long firstDateMillis = DateTimeUtilsKt2.getMillis(ZonedDateTime.of(
                LocalDate.of(firstDate.getYear(), firstDate.getMonthValue(), firstDate.getDayOfMonth()),
                LocalTime.ofSecondOfDay(0),
                ZoneOffset.UTC
        ));
        // The chain is handed to unsafeSubscribeWith together with the io and main-thread
        // schedulers. The error handler only returns Unit, so a failed load keeps the old month
        // data and view date and sends no broadcast. The day list is moved to the computation
        // scheduler before it is zipped with the instances.
        RxXtKt.unsafeSubscribeWith(
                dependencies.getOvenInstances.execute(params).toList()
                        .map(instances -> sortInstances(dependencies, instances))
                        .zipWith(Observable.fromIterable(() -> dayIterator(monthPage))
                                .flatMapSingle(date -> loadDayType(dependencies, date))
                                .map(AppWidgetHelper::toCalendarDay)
                                .toList()
                                .observeOn(dependencies.appRxSchedulers.getComputation()), Pair::new)
                        .map(pair -> addEventsToDays(context, firstDateMillis, dependencies, pair)),
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                e -> Unit.INSTANCE,
                days -> onDaysLoaded(state, context, year, month, days));
    }

    /**
     * Unpacks year*10000 + month*100 + day into its three parts; date % 100 is the day, and (date
     * % 10000) / 100 is the month.
     */
    public static void createEvents(@NonNull Context context, int date, int state) {
        int year = date / 10000;
        int month = (date % 10000) / 100;
        int day = date % 100;
        createEvents(context, year, month, day, state);
    }

    /**
     * Returns early unless some widget kind is installed. Loads the instances of the one selected
     * day, sorts them with the all-day ordering, attaches each event's latest user comment,
     * converts them to a JSON array and hands that to onEventsLoaded. Errors are swallowed, so on
     * failure neither the stored event data nor the selected date changes.
     */
    @SuppressLint("CheckResult")
    public static void createEvents(@NonNull Context context, int year, int month, int day, int state) {
        if (!isEventOnlyEnable(context)) {
            return;
        }
        WidgetDependencies dependencies = getDependencies(context);
        CalendarUtils.Day selectedDay = new CalendarUtils.Day(year, month, day);
        OvenInstanceUseCase.Params params = new OvenInstanceUseCase.Params(context, 3,
                selectedDay.getPosition(), -20L, false, true, null);
        RxXtKt.unsafeSubscribeWith(
                dependencies.getOvenInstances.execute(params).toList()
                        .map(instances -> sortInstances(dependencies, instances))
                        .flatMap(instances -> loadLatestComments(dependencies, instances))
                        .map(instances -> toEventJson(dependencies, context, instances)),
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                e -> Unit.INSTANCE,
                array -> onEventsLoaded(context, year, month, day, state, array));
    }

    public static int getCurrentDay() {
        return LocalDate.now().getDayOfMonth();
    }

    public static int getCurrentMonth() {
        return LocalDate.now().getMonthValue();
    }

    /**
     * Packs today as year*10000 + month*100 + day, the layout the int-date overloads unpack.
     * Because month is at most 12 and day at most 31, the parts never overlap, and the packed ints
     * compare in date order.
     */
    public static int getCurrentNumericDate() {
        LocalDate today = LocalDate.now();
        return today.getYear() * 10000 +
                today.getMonthValue() * 100 +
                today.getDayOfMonth();
    }

    public static int getCurrentYear() {
        return LocalDate.now().getYear();
    }

    /**
     * Builds UTC midnight of the stored selected day and lets EventFactory derive the display time
     * of the given GMT millis relative to that day.
     */
    public static long getDisplayAtOnSelectDay(@NonNull Context context, long gmtTimeInMillis) {
        int date = getSelectedDate(context);
        ZonedDateTime selectedDate = ZonedDateTime.of(
                LocalDate.of(date / 10000, (date % 10000) / 100, date % 100),
                LocalTime.ofSecondOfDay(0),
                ZoneOffset.UTC
        );
        return EventFactory.getDisplayAtOnSelectDay(gmtTimeInMillis, DateTimeUtilsKt2.getMillis(selectedDate));
    }

    /**
     * Returns the empty string when nothing has been stored yet; isNoEventData treats that the
     * same as a stored empty array.
     */
    @NonNull
    public static String getEventData(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, "");
    }

    /**
     * Blocks the calling thread on the repository lookup. A null id and an id with no stored label
     * both yield 0.
     */
    public static int getLabelColor(@NonNull LabelRepository2 repository, String id) {
        int color = 0;
        if (id != null) {
            Label label = repository.loadByLocalLabelId(id).blockingGet();
            if (label != null) {
                color = label.getColor();
            }
        }
        return color;
    }

    @NonNull
    public static String getMonthData(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, "");
    }

    /**
     * Combines the three stored parts into one packed int, year*10000 + month*100 + day; with none
     * stored, each part falls back to today's.
     */
    public static int getSelectedDate(@NonNull Context context) {
        return getSelectedYear(context) * 10000 + getSelectedMonth(context) * 100 + getSelectedDay(context);
    }

    public static int getSelectedDay(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, getCurrentDay());
    }

    public static int getSelectedMonth(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, getCurrentMonth());
    }

    public static int getSelectedYear(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, getCurrentYear());
    }

    /**
     * A plain stored int read back with a default of 0; within this class it is written only
     * through setTodayIndex.
     */
    public static int getTodayIndex(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, 0);
    }

    public static int getViewMonth(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, getCurrentMonth());
    }

    public static int getViewYear(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, getCurrentYear());
    }

    public static boolean isBlackEnable(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, false);
    }

    public static boolean isBlackEventOnlyEnable(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, false);
    }

    /**
     * True only when the stored view month is the current month of the current year. A matching
     * month number in another year gives false, because the year is compared first.
     */
    public static boolean isCurrentVew(@NonNull Context context) {
        if (getCurrentYear() != getViewYear(context)) {
            return false;
        }

        return getCurrentMonth() == getViewMonth(context);
    }

    /**
     * True when any of the four widget kinds is installed; broadcast, refresh and both needRefresh
     * methods return early on false.
     */
    public static boolean isEnable(@NonNull Context context) {
        return isBlackEnable(context)
                || isWhiteEnable(context)
                || isBlackEventOnlyEnable(context)
                || isWhiteEventOnlyEnable(context);
    }

    /**
     * Checks the same four flags as isEnable, so the event list is built whenever any widget kind
     * is installed, monthly kinds included.
     */
    public static boolean isEventOnlyEnable(@NonNull Context context) {
        return isBlackEnable(context)
                || isWhiteEnable(context)
                || isBlackEventOnlyEnable(context)
                || isWhiteEventOnlyEnable(context);
    }

    /**
     * Only the black and white monthly widgets count here; the event-only kinds do not need the
     * month grid.
     */
    public static boolean isMonthlyEnable(@NonNull Context context) {
        return isBlackEnable(context)
                || isWhiteEnable(context);
    }

    /**
     * Treats both the unset value and a stored empty JSON array as no events.
     */
    public static boolean isNoEventData(@NonNull Context context) {
        String data = getEventData(context);
        return data.isEmpty() || data.equals("[]");
    }

    public static boolean isWhiteEnable(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, false);
    }

    public static boolean isWhiteEventOnlyEnable(@NonNull Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, false);
    }

    /**
     * Decides whether an event can change the grid of the viewed month. Any recurrence list that
     * is not null, empty or "[]" returns true at once. Otherwise the 15th of the view month is
     * compared with the event's UTC start and end days, widened by 45 days each way. Example: an
     * event on epoch days 100 to 102 passes for any view-month 15th from epoch day 55 to day 147.
     */
    public static boolean needRefresh(
            @NonNull Context context,
            String recurrences,
            long displayAtStart,
            long displayAtEnd
    ) {
        if (!isEnable(context)) {
            return false;
        }
        if (recurrences != null && !recurrences.isEmpty() && !recurrences.equals("[]")) {
            return true;
        }
        // Any day of a month is at most 16 days from its 15th, so the 45-day margin accepts every
        // event inside the month and also events up to about four weeks outside it.
        long viewDate = LocalDate.of(getViewYear(context), getViewMonth(context), 15).toEpochDay();
        long startDate = Instant.ofEpochMilli(displayAtStart).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay();
        long endDate = Instant.ofEpochMilli(displayAtEnd).atZone(ZoneOffset.UTC).toLocalDate().toEpochDay();
        return viewDate >= startDate - 45 && viewDate <= endDate + 45;
    }

    /**
     * Only user comments lead to a refresh here, since toEventJson shows each event's latest user
     * comment. The event is loaded synchronously on the calling thread, and a comment whose event
     * cannot be loaded returns false. Otherwise the result is the same as needRefresh for that
     * event.
     */
    public static boolean needRefreshByActivity(@NonNull Context context, @NonNull OvenEventActivity activity) {
        if (!isEnable(context)) {
            return false;
        }
        if (!activity.isUserComment()) {
            return false;
        }
        WidgetDependencies dependencies = getDependencies(context);
        OvenEvent event = dependencies.ovenEventModel.load(activity.getEventId());
        if (event == null) {
            return false;
        }
        return AppWidgetHelper.needRefresh(
                context,
                event.getRecurrences(),
                OvenEventExtensionsKt.getDisplayStartAt(event, context),
                OvenEventExtensionsKt.getDisplayEndAt(event, context));
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE to the provider class with all its widget ids. When none are
     * placed, no intent is sent even though the flag is set. The white and event-only update
     * methods follow the same steps with their own flag and provider.
     */
    private static void updateBlackWidgets(@NonNull Context context) {
        if (!isBlackEnable(context)) {
            return;
        }
        Intent intent = new Intent(context, AppWidgetBlackProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AppWidgetBlackProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Rebuilds both data sets, for the stored view month and the stored selected day, in UPDATED
     * mode, so each one stores and broadcasts only when its JSON changed. The two loads run
     * independently, so a change in both can send two broadcasts.
     */
    public static void refresh(@NonNull Context context) {
        if (!isEnable(context)) {
            return;
        }

        int year = getViewYear(context);
        int month = getViewMonth(context);
        int date = getSelectedDate(context);
        createDays(context, year, month, BROADCAST_STATE_UPDATED);
        createEvents(context, date, BROADCAST_STATE_UPDATED);
    }

    /**
     * Refreshes only when needRefresh finds that this event's recurrences or displayed span can
     * reach the viewed month.
     */
    public static void refresh(@NonNull Context context, @NonNull OvenEvent event) {
        if (needRefresh(
                context,
                event.getRecurrences(),
                OvenEventExtensionsKt.getDisplayStartAt(event, context),
                OvenEventExtensionsKt.getDisplayEndAt(event, context))) {
            refresh(context);
        }
    }

    /**
     * Comment activities go through needRefreshByActivity, which may load the event on the calling
     * thread before deciding.
     */
    public static void refresh(@NonNull Context context, OvenEventActivity activity) {
        if (needRefreshByActivity(context, activity)) {
            refresh(context);
        }
    }

    private static void updateWhiteWidgets(@NonNull Context context) {
        if (!isWhiteEnable(context)) {
            return;
        }
        Intent intent = new Intent(context, AppWidgetWhiteProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AppWidgetWhiteProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * apply writes to disk asynchronously, but later reads through getPreferences in this process
     * see the new value at once; the other setters rely on the same behavior.
     */
    public static void setBlackEnable(@NonNull Context context, boolean isEnable) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, isEnable);
        editor.apply();
    }

    public static void setBlackEventOnlyEnable(@NonNull Context context, boolean isEnable) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, isEnable);
        editor.apply();
    }

    /**
     * Stores the JSON that onEventsLoaded builds; its UPDATED branch hashes this stored string to
     * detect changes.
     */
    public static void setEventData(@NonNull Context context, @NonNull String value) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, value);
        editor.apply();
    }

    /**
     * Stores the cell JSON that onDaysLoaded builds; a later UPDATED pass compares its hash with
     * the next build.
     */
    public static void setMonthData(@NonNull Context context, @NonNull String value) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, value);
        editor.apply();
    }

    /**
     * Same unpacking as the other int-date overloads: year = date / 10000, month = (date % 10000)
     * / 100, day = date % 100.
     */
    public static void setSelectedDate(@NonNull Context context, int date) {
        int year = date / 10000;
        int month = (date % 10000) / 100;
        int day = date % 100;
        setSelectedDate(context, year, month, day);
    }

    /**
     * All three parts go through one editor, so a single apply writes them together.
     */
    public static void setSelectedDate(@NonNull Context context, int year, int month, int day) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, year);
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, month);
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, day);
        editor.apply();
    }

    public static void setTodayIndex(@NonNull Context context, int value) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, value);
        editor.apply();
    }

    /**
     * Shows a user's badge in a RemoteViews image. An empty path sets the fallback resource
     * without any lookup. Otherwise setBadge is given the attachments URL and toCircleBitmap as
     * the cropping step. Any exception thrown by that call also falls back to defaultResId.
     */
    public static void setUserImage(
            @NonNull Context context,
            @NonNull RemoteViews view,
            @NonNull EnvironmentConfig environmentConfig,
            int imageViewId,
            @NonNull IconType iconType,
            @NonNull String imagePath,
            int defaultResId
    ) {
        if (TextUtils.isEmpty(imagePath)) {
            view.setImageViewResource(imageViewId, defaultResId);
            return;
        }

        try {
            ImageViewExtensionsKt.setBadge(
                    view,
                    context,
                    imageViewId,
                    environmentConfig.getAttachmentsUrl(),
                    iconType,
                    imagePath,
                    true,
                    AppWidgetHelper::toCircleBitmap
            );
        } catch (Exception ex) {
            view.setImageViewResource(imageViewId, defaultResId);
        }
    }

    /**
     * Stores the month the grid shows. onDaysLoaded calls it in every recognized state, so the
     * view month follows the last loaded grid even when nothing is broadcast.
     */
    public static void setViewDate(@NonNull Context context, int year, int month) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, year);
        editor.putInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, month);
        editor.apply();
    }

    public static void setWhiteEnable(@NonNull Context context, boolean isEnable) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, isEnable);
        editor.apply();
    }

    public static void setWhiteEventOnlyEnable(@NonNull Context context, boolean isEnable) {
        SharedPreferences.Editor editor = AppWidgetHelper.getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, isEnable);
        editor.apply();
    }

    private static void updateBlackEventOnlyWidgets(@NonNull Context context) {
        if (!isBlackEventOnlyEnable(context)) {
            return;
        }
        Intent intent = new Intent(context, AppWidgetBlackEventOnlyProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AppWidgetBlackEventOnlyProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private static void updateWhiteEventOnlyWidgets(@NonNull Context context) {
        if (!isWhiteEventOnlyEnable(context)) {
            return;
        }
        Intent intent = new Intent(context, AppWidgetWhiteEventOnlyProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AppWidgetWhiteEventOnlyProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Crops the largest centered square and masks it to a circle. Example: a 200x100 bitmap gives
     * width 100 and a source rect from x 50 to x 150 at full height; a portrait bitmap is cropped
     * vertically in the same way.
     */
    @NonNull
    private static Bitmap toCircleBitmap(@NonNull Bitmap bitmap) {
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap circledBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

        Rect dst = new Rect(0, 0, width, width);
        Rect src = new Rect(0, 0, 0, 0);
        if (bitmap.getWidth() > bitmap.getHeight()) {
            src.set(
                    (bitmap.getWidth() - bitmap.getHeight()) / 2,
                    0,
                    (bitmap.getWidth() - bitmap.getHeight()) / 2 + width,
                    width
            );
        } else {
            src.set(
                    0,
                    (bitmap.getHeight() - bitmap.getWidth()) / 2,
                    width,
                    (bitmap.getHeight() - bitmap.getWidth()) / 2 + width
            );
        }

        float radius = width / 2.0f;
        Canvas canvas = new Canvas(circledBitmap);
        // Clears the new bitmap to fully transparent, so the corners outside the circle stay
        // empty.
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // The white circle serves only as a mask. With SRC_IN, the bitmap drawn next is kept only
        // where the circle already has alpha, and its own colors replace the white.
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // src is scaled into dst, but both are width by width here, so the pixels are copied
        // without scaling.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return circledBitmap;
    }

    /**
     * Lazy singleton guarded by the class lock, so two threads cannot build two holders. The
     * context matters only on the first call; later contexts are ignored.
     */
    @NonNull
    private static synchronized WidgetDependencies getDependencies(@NonNull Context context) {
        if (sDependencies == null) {
            sDependencies = new WidgetDependencies(context);
        }
        return sDependencies;
    }

    @NonNull
    private static synchronized SharedPreferences getPreferences(@NonNull Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCE_WIDGET, Context.MODE_PRIVATE);
    }

    /**
     * Orders instances with allDaySort in the system default zone; both the grid and the event
     * list pass their instances through it before anything else.
     */
    private static List<OvenInstance> sortInstances(@NonNull WidgetDependencies dependencies, List<OvenInstance> instances) {
        return OvenInstanceDisplayKt.allDaySort(instances, dependencies.systemDefaultZoneIdProvider.get());
    }

    /**
     * Maps a page offset to UTC midnight of that cell's date, built the same way as
     * firstDateMillis in createDays.
     */
    private static ZonedDateTime toZonedDateTime(@NonNull CalendarUtils.Month monthPage, int offset) {
        LocalDate date = monthPage.getDateOffsetByDays(offset);
        return ZonedDateTime.of(
                LocalDate.of(date.getYear(), date.getMonthValue(), date.getDayOfMonth()),
                LocalTime.ofSecondOfDay(0),
                ZoneOffset.UTC
        );
    }

    /**
     * Yields one date per page cell, for offsets 0 to getDayCount() - 1 in ascending order.
     */
    private static Iterator<ZonedDateTime> dayIterator(@NonNull CalendarUtils.Month monthPage) {
        return IntStream.range(0, monthPage.getDayCount())
                .mapToObj(offset -> toZonedDateTime(monthPage, offset))
                .iterator();
    }

    /**
     * Pairs each date with its day type, so toCalendarDay can build the cell from the pair alone.
     */
    private static Single<Pair<ZonedDateTime, Integer>> loadDayType(
            @NonNull WidgetDependencies dependencies,
            ZonedDateTime date
    ) {
        return CalendarDay.getDayType(dependencies.userSettingManager, dependencies.memorialDayRepository, date)
                .map(dayType -> new Pair<>(date, dayType));
    }

    /**
     * The day type is stored as the raw Integer that getDayType emitted.
     */
    private static CalendarDay toCalendarDay(Pair<ZonedDateTime, Integer> pair) {
        ZonedDateTime date = pair.getFirst();
        CalendarDay day = new CalendarDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
        day.setType(pair.getSecond());
        return day;
    }

    /**
     * Marks each instance on every page cell it covers. Start and end are converted to UTC time,
     * then measured from firstDateMillis in whole days with floor, which gives cell indexes.
     * Indexes outside 0 to days.size() - 1 are dropped, so events that run past the page are
     * clipped. Floor matters before the page: an offset of -0.5 days gives index -1, while a plain
     * cast would give 0. An event lying wholly in the half day before cell 0 would otherwise land
     * on cell 0.
     */
    private static List<CalendarDay> addEventsToDays(
            @NonNull Context context,
            long firstDateMillis,
            @NonNull WidgetDependencies dependencies,
            Pair<List<OvenInstance>, List<CalendarDay>> pair
    ) {
        List<OvenInstance> instances = pair.getFirst();
        List<CalendarDay> days = pair.getSecond();
        for (OvenInstance instance : instances) {
            long startAt = TimeUtils.convertToUTCTime(context, instance.getStartAt(), instance.getAllDay());
            long endAt = TimeUtils.convertToUTCTime(context, instance.getEndAt(), instance.getAllDay());
            // a timed event ending exactly at midnight does not cover the next day
            if (!instance.getAllDay() && endAt > startAt) {
                // Taking off 1 ms moves an end that falls exactly on a cell boundary back into the
                // previous cell. The endAt > startAt test keeps a zero-length event from ending
                // before it starts, so it still marks its own cell.
                endAt -= 1;
            }
            int startIndex = (int) Math.floor((double) (startAt - firstDateMillis) / TimeUtils.MILLIS_OF_DAY);
            int endIndex = (int) Math.floor((double) (endAt - firstDateMillis) / TimeUtils.MILLIS_OF_DAY);
            for (int index = startIndex; index <= endIndex; index++) {
                if (index >= 0 && index < days.size()) {
                    CalendarDay day = days.get(index);
                    OvenEvent event = instance.getOvenEvent();
                    // The label color is looked up again for each covered cell, so the repository
                    // is queried once per day an event spans. A color index of 0 stays 0, and any
                    // other index is raised by one before it is added to the cell.
                    int colorIndex = ColorUtils.getLabelColorIndex(
                            getLabelColor(dependencies.labelRepository, event.getLocalLabelId()));
                    if (colorIndex != 0) {
                        colorIndex++;
                    }
                    day.addEvent(colorIndex);
                    days.set(index, day);
                }
            }
        }
        return days;
    }

    /**
     * Serialises the cells in page order and stores them according to state. The view date is
     * written in every recognized state, before any hash check, so the month pointer moves even
     * when the data is unchanged and no broadcast follows.
     */
    private static Unit onDaysLoaded(int state, @NonNull Context context, int year, int month, List<CalendarDay> days) {
        JSONArray array = new JSONArray();
        for (CalendarDay day : days) {
            array.put(day.toJSONObject());
        }
        switch (state) {
            case BROADCAST_STATE_NONE:
                setViewDate(context, year, month);
                setMonthData(context, array.toString());
                break;
            case BROADCAST_STATE_UPDATED: {
                // broadcast only when the stored data has changed
                String oldHash = DigestUtils.md5(getMonthData(context));
                // The stored data is overwritten only when the MD5 digests of the old and new
                // strings differ, so an identical rebuild writes nothing and sends no broadcast.
                String data = array.toString();
                setViewDate(context, year, month);
                if (!Objects.equals(oldHash, DigestUtils.md5(data))) {
                    setMonthData(context, data);
                    broadcast(context);
                }
                break;
            }
            case BROADCAST_STATE_FORCE:
                setViewDate(context, year, month);
                setMonthData(context, array.toString());
                broadcast(context);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets each instance's latest comment from the map by event id, and a missing id yields null
     * from the map. It mutates the given instances and returns the same list.
     */
    private static List<OvenInstance> attachLatestComments(
            List<OvenInstance> instances,
            Map<?, OvenEventActivity> comments
    ) {
        for (OvenInstance instance : instances) {
            instance.setLatestUserComment(comments.get(instance.getEventId()));
        }
        return instances;
    }

    /**
     * Without a local user, the instances pass through with no comments attached. Otherwise each
     * distinct event id is collected once, in first-seen order, so several instances of one event
     * share a single lookup. The loaded map is then zipped back onto the same list.
     */
    private static Single<List<OvenInstance>> loadLatestComments(
            @NonNull WidgetDependencies dependencies,
            List<OvenInstance> instances
    ) {
        if (dependencies.localUserRepository.getUser() == null) {
            return Single.just(instances);
        }
        List<String> eventIds = new ArrayList<>();
        for (OvenInstance instance : instances) {
            if (!eventIds.contains(instance.getEventId())) {
                eventIds.add(instance.getEventId());
            }
        }
        return Single.zip(
                Single.just(instances),
                dependencies.eventActivityRepository.loadLatestCommentActivities(eventIds),
                (list, comments) -> attachLatestComments(list, comments));
    }

    /**
     * Builds one JSON object per instance, in sorted order. Two caches live for a single call:
     * users maps a (calendar id, user id) pair to a CalendarUser and is fed by comment authors and
     * attendees, so a repeated author is loaded once; userCounts maps a calendar id to its member
     * count, so countUsers runs once per calendar. Several lookups block the current thread.
     */
    private static JSONArray toEventJson(
            @NonNull WidgetDependencies dependencies,
            @NonNull Context context,
            List<OvenInstance> instances
    ) throws Exception {
        Map<Long, Integer> userCounts = new HashMap<>();
        Map<Pair<?, ?>, CalendarUser> users = new HashMap<>();
        JSONArray array = new JSONArray();
        for (OvenInstance instance : instances) {
            OvenEvent event = instance.getOvenEvent();
            String note = instance.getOvenEvent().getNote() == null ? "" : instance.getOvenEvent().getNote();
            int colorIndex = ColorUtils.getLabelColorIndex(
                    getLabelColor(dependencies.labelRepository, event.getLocalLabelId()));
            if (colorIndex != 0) {
                colorIndex++;
            }
            CalendarEvent calendarEvent = new CalendarEvent(
                    context,
                    instance.getEventId(),
                    instance.getCalendarId(),
                    OvenInstanceDisplayKt.getDisplayTitle(instance, context),
                    note,
                    OvenInstanceDisplayKt.getDisplayStartAt(instance, context),
                    OvenInstanceDisplayKt.getDisplayEndAt(instance, context),
                    instance.getAllDay(),
                    colorIndex);

            // Comments without a creation time are skipped. The author comes from the cache when
            // an earlier comment or attendee list has put it there; otherwise loadDefaultDummy
            // loads it and the result is cached. A null badge becomes an empty string.
            OvenEventActivity comment = instance.getLatestUserComment();
            if (comment != null && comment.getCreatedAt() != null) {
                Pair<?, ?> key = new Pair<>(comment.getCalendarId(), comment.getAuthorId());
                CalendarUser author;
                if (users.containsKey(key)) {
                    author = users.get(key);
                    Objects.requireNonNull(author);
                } else {
                    author = dependencies.calendarUserModel.loadDefaultDummy(
                            comment.getCalendarId(), comment.getAuthorId());
                    users.put(key, author);
                }
                String badge = author.getBadge() == null ? "" : author.getBadge();
                calendarEvent.addComment(FeedMessageUtils.getFeedMessageForUserComment(context, comment), badge);
            }

            // For calendar id -20L the count is set to 0; that value is never cached and skips the
            // attendee badges. For other calendars, a cache miss triggers a blocking countUsers
            // call whose result is cached.
            Integer userCount;
            if (instance.getCalendarId() == -20L) {
                userCount = 0;
            } else {
                userCount = userCounts.get(instance.getCalendarId());
            }
            if (userCount == null) {
                userCount = dependencies.getUsersFromCalendars.countUsers(instance.getCalendarId()).blockingGet();
                userCounts.put(instance.getCalendarId(), userCount);
            }
            // At most three attendee badges are added, while the full attendee count is stored;
            // for example, five attendees give three profiles and a count of 5. Attendee users
            // enter the users cache only when their key is not already there.
            if (userCount >= 1) {
                List<EventAttendee> attendees = OvenEventAttendeesKt.getAllAttendees(event);
                int shownCount = Math.min(3, attendees.size());
                for (CalendarUser user : dependencies.getUsersFromEventAttendeeList.execute(
                        instance.getCalendarId(), attendees.subList(0, shownCount), true).blockingGet()) {
                    users.putIfAbsent(new Pair<>(user.getCalendarId(), user.getId()), user);
                    calendarEvent.addProfile(user.getBadge() == null ? "" : user.getBadge());
                }
                calendarEvent.setProfileCount(attendees.size());
            }
            array.put(calendarEvent.toJSONObject());
        }
        return array;
    }

    /**
     * The selected date is written first and in every state, even an unrecognized one or one with
     * no broadcast. The event JSON is then stored by the same BROADCAST_STATE rules as the month
     * data.
     */
    private static Unit onEventsLoaded(
            @NonNull Context context,
            int year,
            int month,
            int day,
            int state,
            JSONArray array
    ) {
        setSelectedDate(context, year, month, day);
        switch (state) {
            case BROADCAST_STATE_NONE:
                setEventData(context, array.toString());
                break;
            case BROADCAST_STATE_UPDATED: {
                // broadcast only when the stored data has changed
                String oldHash = DigestUtils.md5(getEventData(context));
                String data = array.toString();
                if (!Objects.equals(oldHash, DigestUtils.md5(data))) {
                    setEventData(context, data);
                    broadcast(context);
                }
                break;
            }
            case BROADCAST_STATE_FORCE:
                setEventData(context, array.toString());
                broadcast(context);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Holds the use cases and repositories the Rx chains need, resolved once from the Hilt
     * application graph through the nested interface. Its fields are final and package-private.
     */
    public static class WidgetDependencies {
        @NonNull
        final CalendarUserModel calendarUserModel;
        @NonNull
        final LocalUserRepository localUserRepository;
        @NonNull
        final OvenEventManager ovenEventModel;
        @NonNull
        final OvenInstanceUseCase getOvenInstances;
        @NonNull
        final EventActivityRepository eventActivityRepository;
        @NonNull
        final LabelRepository2 labelRepository;
        @NonNull
        final MemorialDayRepository memorialDayRepository;
        @NonNull
        final Provider<ZoneId> systemDefaultZoneIdProvider;
        @NonNull
        final AppRxSchedulers appRxSchedulers;
        @NonNull
        final UserSettingRepository userSettingManager;
        @NonNull
        final GetCalendarUsers getUsersFromEventAttendeeList;
        @NonNull
        final CalendarUsersForCalendarsUseCase getUsersFromCalendars;
        WidgetDependencies(@NonNull Context context) {
            // The entry point is resolved from the application context; the holder keeps no
            // reference to any context.
            WidgetDependenciesComponent component = EntryPointAccessors.fromApplication(context.getApplicationContext(), WidgetDependenciesComponent.class);
            calendarUserModel = component.calendarUserModel();
            localUserRepository = component.localUserRepository();
            ovenEventModel = component.ovenEventModel();
            getOvenInstances = component.getOvenInstances();
            eventActivityRepository = component.eventActivityRepository();
            labelRepository = component.labelRepository();
            memorialDayRepository = component.memorialDayRepository();
            systemDefaultZoneIdProvider = component.systemDefaultZoneIdProvider();
            appRxSchedulers = component.appRxSchedulers();
            userSettingManager = component.userSettingManager();
            // Filled from getUsersFromIdList; toEventJson uses it to turn up to three attendees
            // into CalendarUser badges.
            getUsersFromEventAttendeeList = component.getUsersFromIdList();
            getUsersFromCalendars = component.getUsersFromCalendars();
        }

        /**
         * Each method returns one dependency from the application graph, and the constructor calls
         * every one of them exactly once.
         */
        public interface WidgetDependenciesComponent {
            CalendarUserModel calendarUserModel();
            LocalUserRepository localUserRepository();
            OvenEventManager ovenEventModel();
            OvenInstanceUseCase getOvenInstances();
            EventActivityRepository eventActivityRepository();
            LabelRepository2 labelRepository();
            MemorialDayRepository memorialDayRepository();
            Provider<ZoneId> systemDefaultZoneIdProvider();
            AppRxSchedulers appRxSchedulers();
            UserSettingRepository userSettingManager();
            GetCalendarUsers getUsersFromIdList();
            CalendarUsersForCalendarsUseCase getUsersFromCalendars();
        }
    }
}
