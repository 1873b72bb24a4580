/*
 * Keeps home-screen widget state in one private preferences file and builds the JSON that the
 * widget providers read: a month grid of days carrying label ids, and an event list for one
 * selected day. createDays and createEvents load instances through Models, serialize them inside
 * the load callback, then store them and may send ACTION_APPWIDGET_UPDATE to each installed
 * provider, depending on a broadcast mode. Four installed flags gate the builders, the refresh
 * checks and the broadcasts, so nothing is built or sent while every flag is false. The refresh
 * entry points read back the stored viewed month and selected date, decide whether a changed event
 * or comment can affect them, and re-run both builders. Helpers also load user pictures and crop
 * them to circles for RemoteViews.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;

import works.jubilee.timetree.db.OvenEventExtensionsKt;

import com.bumptech.glide.Glide;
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppWidgetBlackEventOnlyProvider;
import works.jubilee.timetree.application.AppWidgetBlackProvider;
import works.jubilee.timetree.application.AppWidgetWhiteEventOnlyProvider;
import works.jubilee.timetree.application.AppWidgetWhiteProvider;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.AppWidgetDay;
import works.jubilee.timetree.model.AppWidgetEvent;
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.Models;

public class WidgetUtils {

    /**
     * Modes for createDays and createEvents: NONE stores new JSON without notifying, UPDATED
     * stores and broadcasts only when the JSON changed, FORCE always stores and broadcasts.
     */
    public static final int BROADCAST_STATE_NONE = -1;
    public static final int BROADCAST_STATE_UPDATED = 0;
    public static final int BROADCAST_STATE_FORCE = 1;

    /**
     * Name of the preferences file; the keys below hold the installed flags, the viewed month, the
     * selected day and the two JSON payloads.
     */
    private static final String SHARED_PREFERENCE_WIDGET = "shared_preference_widget";
    private static final String SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED = "widget_installed";
    private static final String SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED = "widget_white_installed";
    private static final String SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED = "widget_black_event_only_installed";
    private static final String SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED = "widget_white_event_only_installed";

    private static final String SHARED_PREFERENCE_WIDGET_TODAY_INDEX = "widget_today_index";
    private static final String SHARED_PREFERENCE_WIDGET_VIEW_YEAR = "widget_view_year";
    private static final String SHARED_PREFERENCE_WIDGET_VIEW_MONTH = "widget_view_month";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_YEAR = "widget_selected_year";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_MONTH = "widget_selected_month";
    private static final String SHARED_PREFERENCE_WIDGET_SELECTED_DAY = "widget_selected_day";
    private static final String SHARED_PREFERENCE_WIDGET_MONTH_DATA = "widget_month_data";
    private static final String SHARED_PREFERENCE_WIDGET_EVENT_DATA = "widget_event_data";

    /**
     * Cached on first use by getPreferences and shared by every static accessor; clear() drops it
     * so the next access fetches it again from the given context.
     */
    private static SharedPreferences preferences;

    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(SHARED_PREFERENCE_WIDGET, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Only drops the cached handle; stored values stay on disk and are read again on the next
     * access.
     */
    public static void clear() {
        preferences = null;
    }

    public static boolean isEnable() {
        return isEnable(AppServices.getApplicationContext());
    }
    /**
     * True when at least one of the four widget variants is marked installed; all flags default to
     * false, so a fresh install reports false.
     */
    public static boolean isEnable(Context context) {
        if (isBlackEnable(context)) { return true; }
        if (isWhiteEnable(context)) { return true; }
        if (isBlackEventOnlyEnable(context)) { return true; }
        if (isWhiteEventOnlyEnable(context)) { return true; }
        return false;
    }

    public static void setBlackEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, enable);
        editor.apply();
    }

    public static boolean isBlackEnable(Context context) {
        return getPreferences(context).getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_INSTALLED, false);
    }

    public static void setWhiteEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, enable);
        editor.apply();
    }

    public static boolean isWhiteEnable(Context context) {
        return getPreferences(context).getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_INSTALLED, false);
    }

    public static void setBlackEventOnlyEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, enable);
        editor.apply();
    }

    public static boolean isBlackEventOnlyEnable(Context context) {
        return getPreferences(context).getBoolean(SHARED_PREFERENCE_WIDGET_BLACK_EVENT_ONLY_INSTALLED, false);
    }

    public static void setWhiteEventOnlyEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, enable);
        editor.apply();
    }

    public static boolean isWhiteEventOnlyEnable(Context context) {
        return getPreferences(context).getBoolean(SHARED_PREFERENCE_WIDGET_WHITE_EVENT_ONLY_INSTALLED, false);
    }

    /**
     * Stored as given and read back with a default of 0 when never set.
     */
    public static void setTodayIndex(Context context, int index) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, index);
        editor.apply();
    }

    public static int getTodayIndex(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_TODAY_INDEX, 0);
    }

    /**
     * Year and month go into one editor so a single apply writes both together.
     */
    public static void setViewDate(Context context, int year, int month) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, year);
        editor.putInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, month);
        editor.apply();
    }

    /**
     * Falls back to the current year, so a widget with no stored view shows the present month.
     */
    public static int getViewYear(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_VIEW_YEAR, getCurrentYear());
    }

    public static int getViewMonth(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_VIEW_MONTH, getCurrentMonth());
    }

    /**
     * Splits a year*10000 + month*100 + day integer: dividing by 10000 gives the year, the
     * remainder by 10000 then divided by 100 gives the month, and the remainder by 100 gives the
     * day.
     */
    public static void setSelectedDate(Context context, int date) {
        int year = date / 10000;
        int month = date % 10000 / 100;
        int day = date % 100;
        setSelectedDate(context, year, month, day);
    }

    public static void setSelectedDate(Context context, int year, int month, int day) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, year);
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, month);
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, day);
        editor.apply();
    }

    public static void setSelectedYear(Context context, int year) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, year);
        editor.apply();
    }

    public static void setSelectedMonth(Context context, int month) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, month);
        editor.apply();
    }

    public static void setSelectedDay(Context context, int day) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, day);
        editor.apply();
    }

    /**
     * Packs the three stored parts back into the year*10000 + month*100 + day form; each part
     * falls back to today's value on its own, so an unset key mixes stored and current parts.
     */
    public static int getSelectedDate(Context context) {
        return getSelectedYear(context) * 10000 + getSelectedMonth(context) * 100 + getSelectedDay(context);
    }
    public static int getSelectedYear(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_SELECTED_YEAR, getCurrentYear());
    }

    public static int getSelectedMonth(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_SELECTED_MONTH, getCurrentMonth());
    }

    public static int getSelectedDay(Context context) {
        return getPreferences(context).getInt(SHARED_PREFERENCE_WIDGET_SELECTED_DAY, getCurrentDay());
    }

    /**
     * Holds the JSON array produced by createDays; read back empty when never written.
     */
    public static void setMonthData(Context context, String data) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, data);
        editor.apply();
    }

    public static String getMonthData(Context context) {
        return getPreferences(context).getString(SHARED_PREFERENCE_WIDGET_MONTH_DATA, "");
    }

    /**
     * Holds the JSON array produced by createEvents; read back empty when never written.
     */
    public static void setEventData(Context context, String data) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, data);
        editor.apply();
    }

    public static String getEventData(Context context) {
        return getPreferences(context).getString(SHARED_PREFERENCE_WIDGET_EVENT_DATA, "");
    }

    /**
     * Treats a missing value, an empty string and an empty JSON array text as having no events.
     */
    public static boolean isNoEventData(Context context) {
        String data = WidgetUtils.getEventData(context);
        if (data == null) {
            return true;
        }
        return data.isEmpty() || data.equals("[]");
    }

    /**
     * Uses the device's default time zone, unlike the UTC grid built in createDays.
     */
    public static int getCurrentNumericDate() {
        DateTime now = new DateTime();
        return now.getYear() * 10000 + now.getMonthOfYear() * 100 + now.getDayOfMonth();
    }

    public static int getCurrentYear() {
        DateTime now = new DateTime();
        return now.getYear();
    }

    public static int getCurrentMonth() {
        DateTime now = new DateTime();
        return now.getMonthOfYear();
    }

    public static int getCurrentDay() {
        DateTime now = new DateTime();
        return now.getDayOfMonth();
    }

    /**
     * True only when both the stored viewed year and month match the current ones; with no stored
     * view both fall back to now, so it returns true.
     */
    public static boolean isCurrentVew(Context context) {
        int year = WidgetUtils.getCurrentYear();
        int month = WidgetUtils.getCurrentMonth();
        if (year != WidgetUtils.getViewYear(context)) {
            return false;
        }
        if (month != WidgetUtils.getViewMonth(context)) {
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the grid for the stored viewed month, starting from its first day.
     */
    public static void createDays(Context context, int broadcastMode) {
        createDays(context, getViewYear(context), getViewMonth(context), 1, broadcastMode);
    }

    /**
     * Decodes the packed date the same way as setSelectedDate before delegating.
     */
    public static void createDays(Context context, int date, int broadcastMode) {
        int year = date / 10000;
        int month = date % 10000 / 100;
        int day = date % 100;
        createDays(context, year, month, day, broadcastMode);
    }

    /**
     * Returns at once when no widget is installed; otherwise the work runs inside the load
     * callback, so stored data changes only after the load reports back.
     */
    public static void createDays(final Context context, final int year, final int month, final int day, final int broadcastMode) {
        if (!WidgetUtils.isEnable(context)) { return; }

        // Works in UTC midnight so every grid cell is exactly MILLIS_OF_DAY long and indexes can
        // be found by division.
        final DateTime calendarStartAt = new DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC);
        final int countDays = calendarStartAt.dayOfMonth().getMaximumValue();
        // The difference between the first day's weekday and the configured first weekday is how
        // many cells of the previous month lead the grid.
        final int dayOffset = calendarStartAt.getDayOfWeek() - AppManager.getInstance().getFirstDayOfWeekSetting();

        // A negative offset wraps by 7; for example a first day numbered 3 with a setting of 7
        // gives -4, fixed to 3 leading cells.
        final int dayOffsetFixed = (dayOffset < 0) ? dayOffset + 7 : dayOffset;
        final DateTime startAt = calendarStartAt.plusDays(-dayOffsetFixed);

        // Rounds the leading cells plus the month's days up to whole weeks; a 31-day month with 3
        // leading cells gives ceil(34/7)*7 = 35 cells.
        final int countDaysFixed = (int) (Math.ceil((countDays + dayOffsetFixed) / 7.0) * 7);
        final long startAtMillis = startAt.getMillis();
        // The end is one millisecond before the end of the day after the last cell; instances that
        // fall past the grid are dropped by the index check below.
        final long endAtMillis = startAt.plusDays(countDaysFixed).getMillis() + CalendarUtils.MILLIS_OF_DAY - 1;

        Models.mergedInstances().loadByTerm(null, startAtMillis, endAtMillis, false, false, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> data) {

                // Builds one AppWidgetDay per cell in order, so list index i is the cell i days
                // after startAt.
                List<AppWidgetDay> appWidgetDays = new ArrayList<>();
                DateTime currentDay = new DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC).plusDays(-dayOffsetFixed);
                for (int i = 0; i < countDaysFixed; ++i) {
                    AppWidgetDay day = new AppWidgetDay(currentDay.getYear(), currentDay.getMonthOfYear(), currentDay.getDayOfMonth());
                    day.setDayColor(currentDay);
                    appWidgetDays.add(i, day);
                    currentDay = currentDay.plusDays(1);
                }

                for (final OvenInstance ovenInstance : data) {

                    // Both ends are converted to UTC, the same frame as startAtMillis, before they
                    // are turned into cell indexes.
                    long eventStartAt = CalendarUtils.convertToUTCTime(ovenInstance.getStartAt(), ovenInstance.getAllDay());
                    long eventEndAt = CalendarUtils.convertToUTCTime(ovenInstance.getEndAt(), ovenInstance.getAllDay());

                    // A timed event ending exactly at midnight would otherwise mark the next day
                    // too; taking one millisecond off keeps a 10:00 to 00:00 event on one cell,
                    // and the guard leaves zero-length events alone.
                    if (!ovenInstance.getAllDay() && eventEndAt > eventStartAt) {
                        eventEndAt--;
                    }

                    // Floor division turns the offset from the grid start into a cell index; an
                    // event that began before the grid gets a negative start index.
                    int startIndex = (int) Math.floor((double) (eventStartAt - startAtMillis) / CalendarUtils.MILLIS_OF_DAY);
                    int endIndex = (int) Math.floor((double) (eventEndAt - startAtMillis) / CalendarUtils.MILLIS_OF_DAY);

                    // Marks every cell the event spans, so a multi-day event adds its label to
                    // each day it covers.
                    for (int i = startIndex; i <= endIndex; ++i) {
                        // Skips cells outside the grid, which covers events that start before it
                        // or end after it.
                        if (i < 0 || i >= appWidgetDays.size()) {
                            continue;
                        }
                        AppWidgetDay appWidgetDay = appWidgetDays.get(i);
                        // A missing label id is recorded as 0.
                        appWidgetDay.addEvent(ovenInstance.getOvenEvent().getLabelId() == null ? 0 : ovenInstance.getOvenEvent().getLabelId().intValue());
                        appWidgetDays.set(i, appWidgetDay);
                    }
                }

                JSONArray array = new JSONArray();
                for (AppWidgetDay appWidgetDay : appWidgetDays) {
                    array.put(appWidgetDay.toJSONObject());
                }

                // The viewed month is saved in all three named modes, even when UPDATED finds no
                // change, so later refreshes use this month.
                switch (broadcastMode) {
                    case BROADCAST_STATE_NONE:
                        WidgetUtils.setViewDate(context, year, month);
                        WidgetUtils.setMonthData(context, array.toString());
                        break;
                    case BROADCAST_STATE_UPDATED:
                        // Compares digests of the stored and new JSON; a never-written store
                        // hashes to an empty string and so always counts as changed.
                        String hash = md5(getMonthData(context));
                        String newdata = array.toString();
                        WidgetUtils.setViewDate(context, year, month);
                        if (!hash.equals(md5(newdata))) {
                            WidgetUtils.setMonthData(context, newdata);
                            WidgetUtils.broadcast(context);
                        }
                        break;
                    case BROADCAST_STATE_FORCE:
                        WidgetUtils.setViewDate(context, year, month);
                        WidgetUtils.setMonthData(context, array.toString());
                        WidgetUtils.broadcast(context);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Decodes the packed date in the same way as createDays before delegating.
     */
    public static void createEvents(Context context, int date, int broadcastState) {
        int year = date / 10000;
        int month = date % 10000 / 100;
        int day = date % 100;
        createEvents(context, year, month, day, broadcastState);
    }

    /**
     * Returns at once when no widget is installed; the event list is built inside the load
     * callback.
     */
    public static void createEvents(final Context context, int year, int month, int day, final int broadcastState) {
        if (!WidgetUtils.isEnable(context)) { return; }

        // Takes today in UTC with its date replaced, then start of day, so the day position
        // depends only on year, month and day.
        DateTime selectedAt = new DateTime(DateTimeZone.UTC).withDate(year, month, day);
        int timePosition = CalendarUtils.getDatePosition(selectedAt.withTimeAtStartOfDay().getMillis());
        // The same fixed id -20L is passed to getInstanceModel and to loadByDayPosition.
        Models.getInstanceModel(-20L).loadByDayPosition(
                -20L, timePosition, false, new DataLoadedListener<List<OvenInstance>>() {
                    @Override
                    public void onDataLoaded(List<OvenInstance> data) {
                        // Per-callback caches: user counts keyed by calendar id, and users keyed
                        // by user id alone, shared between comment authors and attendees, so the
                        // first calendar id used to load a given user wins.
                        Map<Long, Integer> countMap = new HashMap<>();
                        Map<Long, CalendarUser> calendarUserMap = new HashMap<>();
                        JSONArray array = new JSONArray();
                        for (OvenInstance instance : data) {
                            OvenEvent ovenEvent = instance.getOvenEvent();
                            // A null note is stored as an empty string and a null label id as 0,
                            // so the JSON always has values for them.
                            AppWidgetEvent appWidgetEvent = new AppWidgetEvent(
                                    instance.getEventId(),
                                    instance.getCalendarId(),
                                    OvenInstanceDisplayKt.getDisplayTitle(instance, AppServices.getApplicationContext()),
                                    instance.getOvenEvent().getNote()==null ? "" : instance.getOvenEvent().getNote(),
                                    OvenInstanceDisplayKt.getDisplayStartAt(instance, AppServices.getApplicationContext()),
                                    OvenInstanceDisplayKt.getDisplayEndAt(instance, AppServices.getApplicationContext()),
                                    instance.getAllDay(),
                                    instance.getOvenEvent().getLabelId() == null ? 0 : instance.getOvenEvent().getLabelId().intValue()
                            );

                            // Adds only the latest user comment and only when it has a creation
                            // time; the author's badge falls back to an empty string.
                            OvenEventActivity comment = instance.getLatestUserComment();
                            if (comment != null && comment.getCreatedAt() != null) {
                                CalendarUser calendarUser = calendarUserMap.get(comment.getAuthorId());
                                if (calendarUser == null) {
                                    calendarUser = Models.calendarUsers().loadDefaultDummy(comment.getCalendarId(), comment.getAuthorId());
                                    calendarUserMap.put(comment.getAuthorId(), calendarUser);
                                }
                                String userBadge = calendarUser.getBadge() == null ? "" : calendarUser.getBadge();
                                String comment1 = ActivityCreator.getFeedMessageForUserComment(context, comment);
                                appWidgetEvent.addComment(comment1, userBadge);
                            }

                            // Shared events list every accepted user; blockingGet waits inside the
                            // callback until that load finishes.
                            if (ovenEvent.isSharedEvent()) {
                                List<CalendarUser> calendarUsers = Models.calendarUsers().loadAcceptedByEventId(ovenEvent.getId()).blockingGet();
                                for (CalendarUser calendarUser : calendarUsers) {
                                    String userBadge = calendarUser.getBadge() == null ? "" : calendarUser.getBadge();
                                    appWidgetEvent.addProfile(userBadge);
                                }
                                appWidgetEvent.setProfileCount(calendarUsers.size());
                            } else {
                                // Calendar -20L is forced to a count of 0, so its events never
                                // show attendee badges; other calendars count their users once and
                                // reuse the cached value.
                                Integer count = (instance.getCalendarId() == -20L) ? 0 : countMap.get(instance.getCalendarId());
                                if (count == null) {
                                    count = (int)Models.calendarUsers().countUsers(instance.getCalendarId());
                                    countMap.put(instance.getCalendarId(), count);
                                }

                                // At most three attendee badges are added, but the profile count
                                // is the full attendee number; with five attendees three badges
                                // show and the count is 5.
                                if (count > 1) {
                                    long[] attendees = ovenEvent.getAttendeesArray();
                                    int size = Math.min(3, attendees.length);
                                    for (int i = 0; i < size; ++i) {
                                        CalendarUser calendarUser = calendarUserMap.get(attendees[i]);
                                        if (calendarUser == null) {
                                            calendarUser = Models.calendarUsers().loadDefaultDummy(instance.getCalendarId(), attendees[i]);
                                            calendarUserMap.put(attendees[i], calendarUser);
                                        }
                                        String userBadge = calendarUser.getBadge() == null ? "" : calendarUser.getBadge();
                                        appWidgetEvent.addProfile(userBadge);
                                    }
                                    appWidgetEvent.setProfileCount(attendees.length);
                                }
                            }
                            array.put(appWidgetEvent.toJSONObject());
                        }
                        // 選択日付
                        WidgetUtils.setSelectedDate(context, year, month, day);
                        // The selected date above is saved in every mode, even when UPDATED finds
                        // nothing new; unlike createDays, no view date is written here.
                        switch (broadcastState) {
                            case BROADCAST_STATE_NONE:
                                WidgetUtils.setEventData(context, array.toString());
                                break;
                            case BROADCAST_STATE_UPDATED:
                                String hash = md5(getEventData(context));
                                String newdata = array.toString();
                                if (!hash.equals(md5(newdata))) {
                                    WidgetUtils.setEventData(context, array.toString());
                                    WidgetUtils.broadcast(context);
                                }
                                break;
                            case BROADCAST_STATE_FORCE:
                                WidgetUtils.setEventData(context, array.toString());
                                WidgetUtils.broadcast(context);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Decides whether an event can change what the widget shows; false when no widget is
     * installed.
     */
    public static boolean needRefresh(Context context, String propertiesStr, long startAt, long endAt) {
        if (!WidgetUtils.isEnable(context)) { return false; }

        // 繰り返しの予定が含まれていたら更新
        if (propertiesStr != null && !propertiesStr.isEmpty() && !propertiesStr.equals("[]")) {
            return true;
        }
        // Uses day 15 of the stored viewed month, at the current time of day in the default zone,
        // as the month's midpoint.
        int year = WidgetUtils.getViewYear(context);
        int month = WidgetUtils.getViewMonth(context);
        long calendarMidAt = new DateTime().withDate(year, month, 15).getMillis();
        // True when that midpoint lies within 45 days before the event starts or after it ends;
        // the margin lets events in the neighbouring months, whose days can appear in the grid's
        // leading and trailing cells, count as well.
        if (calendarMidAt >= (startAt - CalendarUtils.MILLIS_OF_DAY*45)
        && calendarMidAt <= (endAt + CalendarUtils.MILLIS_OF_DAY*45)) {
            return true;
        }
        return false;
    }

    public static boolean needRefreshByActivity(OvenEventActivity ovenActivity) {
        return needRefreshByActivity(AppServices.getApplicationContext(), ovenActivity);
    }
    /**
     * Gives false when no widget is installed, for activities other than user comments, and when
     * the event cannot be loaded; otherwise it applies the same test as needRefresh to the event's
     * recurrences and display range.
     */
    public static boolean needRefreshByActivity(Context context, OvenEventActivity ovenActivity) {
        if (!WidgetUtils.isEnable(context)) { return false; }

        // コメント.投稿のみ対象とする
        if (!ovenActivity.isUserComment()) {
            return false;
        }
        OvenEvent ovenEvent = Models.ovenEvents().load(ovenActivity.getEventId());
        if (ovenEvent == null) {
            return false;
        }
        // Passes the application context to needRefresh rather than the one given here.
        return needRefresh(AppServices.getApplicationContext(), ovenEvent.getRecurrences(), OvenEventExtensionsKt.getDisplayStartAt(ovenEvent, AppServices.getApplicationContext()), OvenEventExtensionsKt.getDisplayEndAt(ovenEvent, AppServices.getApplicationContext()));
    }

    public static void refresh() {
        refresh(AppServices.getApplicationContext());
    }

    /**
     * Rebuilds both the viewed month and the selected day's events in UPDATED mode, so providers
     * are notified only for payloads that changed; the two loads report back on their own and may
     * each broadcast once.
     */
    public static void refresh(Context context) {
        if (!WidgetUtils.isEnable(context)) { return; }
        int year = WidgetUtils.getViewYear(context);
        int month = WidgetUtils.getViewMonth(context);
        int date = WidgetUtils.getSelectedDate(context);
        WidgetUtils.createDays(context, year, month, 1, WidgetUtils.BROADCAST_STATE_UPDATED);
        WidgetUtils.createEvents(context, date, WidgetUtils.BROADCAST_STATE_UPDATED);
    }

    /**
     * Refreshes only when needRefresh finds that the event touches the viewed month or has
     * recurrences.
     */
    public static void refresh(OvenEvent ovenEvent) {
        Context context = AppServices.getApplicationContext();
        if (WidgetUtils.needRefresh(context, ovenEvent.getRecurrences(), OvenEventExtensionsKt.getDisplayStartAt(ovenEvent, context), OvenEventExtensionsKt.getDisplayEndAt(ovenEvent, context))) {
            WidgetUtils.refresh(context);
        }
    }

    /**
     * Refreshes only for a user comment whose event touches the viewed month.
     */
    public static void refresh(OvenEventActivity ovenActivity) {
        Context context = AppServices.getApplicationContext();
        if (WidgetUtils.needRefreshByActivity(context, ovenActivity)) {
            WidgetUtils.refresh(context);
        }
    }

    /**
     * Returns an empty string for null or empty input and when MD5 is unavailable; callers use it
     * only to test stored and new JSON for equality.
     */
    private static String md5(String in) {
        if (in == null || in.isEmpty()) {
            return "";
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] md5Values = digest.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < md5Values.length; i++) {
                // Each byte is masked to 0 to 255 and appended in hex with no padding.
                String xString = Integer.toHexString(0xff & md5Values[i]);
                strBuf.append(xString);
            }
            return strBuf.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Asks each variant to update; each sender checks its own installed flag.
     */
    public static void broadcast(Context context) {
        if (!WidgetUtils.isEnable(context)) { return; }

        sendBlackWidgetBroadcast(context);
        sendWhiteWidgetBroadcast(context);
        sendBlackEventOnlyWidgetBroadcast(context);
        sendWhiteEventOnlyWidgetBroadcast(context);
    }

    /**
     * Sends an explicit update intent with the provider's current widget ids, and sends nothing
     * when no instance of that provider is on the home screen.
     */
    private static void sendBlackWidgetBroadcast(Context context) {
        if (!WidgetUtils.isBlackEnable(context)) { return; }

        Intent intent = new Intent(context.getApplicationContext(), AppWidgetBlackProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetBlackProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private static void sendWhiteWidgetBroadcast(Context context) {
        if (!WidgetUtils.isWhiteEnable(context)) { return; }

        Intent intent = new Intent(context.getApplicationContext(), AppWidgetWhiteProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetWhiteProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private static void sendBlackEventOnlyWidgetBroadcast(Context context) {
        if (!WidgetUtils.isBlackEventOnlyEnable(context)) { return; }

        Intent intent = new Intent(context.getApplicationContext(), AppWidgetBlackEventOnlyProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetBlackEventOnlyProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    private static void sendWhiteEventOnlyWidgetBroadcast(Context context) {
        if (!WidgetUtils.isWhiteEventOnlyEnable(context)) { return; }

        Intent intent = new Intent(context.getApplicationContext(), AppWidgetWhiteEventOnlyProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidgetWhiteEventOnlyProvider.class));
        if (ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }


    /**
     * An empty key sets the placeholder at once; otherwise the picture loads through Glide and is
     * cropped to a circle.
     */
    public static void setUserImage(RemoteViews remoteViews, int id, String key, int placeHolder) {
        if (TextUtils.isEmpty(key)) {
            remoteViews.setImageViewResource(id, placeHolder);
        } else {
            try {
                // submit().get() blocks until the image arrives, so this must run off the main
                // thread; an interrupted or failed load falls back to the placeholder.
                Bitmap bitmap = Glide.with(AppServices.getApplicationContext()).asBitmap().load(ImageUtils.getImageUrl(key, true)).submit().get();
                remoteViews.setImageViewBitmap(id, WidgetUtils.cropToCircle(bitmap));
            } catch (InterruptedException | ExecutionException e) {
                remoteViews.setImageViewResource(id, placeHolder);
            }
        }
    }

    /**
     * Looks up the small-image file in the app's files directory, with every slash in the key
     * turned into an underscore, and returns null when no drawable can be made from it.
     */
    public static Bitmap getCircularBitmap(Context context, String pictureKey) {
        String thumbnailKey = ImageUtils.getSmallImageKey(pictureKey);
        Drawable drawable = Drawable.createFromPath(context.getFilesDir().getPath() + "/" + thumbnailKey.replace("/", "_"));
        if (drawable == null) {
            return null;
        }
        // The cast assumes the file decodes to a BitmapDrawable.
        return WidgetUtils.cropToCircle(((BitmapDrawable) drawable).getBitmap());
    }

    /**
     * Produces a square bitmap whose side is the shorter source dimension, showing the centered
     * square of the source inside a circle on a transparent background.
     */
    private static Bitmap cropToCircle(Bitmap bitmap) {
        int imageSize;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            imageSize = bitmap.getHeight();
        } else {
            imageSize = bitmap.getWidth();
        }

        Bitmap mask = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, imageSize, imageSize);
        Rect imgRect = new Rect(0, 0, 0, 0);

        // Centers the crop along the longer side; a 200 by 100 source gives a side of 100 and a
        // source rectangle from x 50 to 150.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            imgRect.set((bitmap.getWidth() - bitmap.getHeight()) / 2, 0, (bitmap.getWidth() - bitmap.getHeight()) / 2 + imageSize, imageSize);
        } else {
            imgRect.set(0, (bitmap.getHeight() - bitmap.getWidth()) / 2, imageSize, (bitmap.getHeight() - bitmap.getWidth()) / 2 + imageSize);
        }
        final float cx = imageSize / 2;
        final float cy = imageSize / 2;
        final float radius = imageSize / 2;

        Canvas canvas = new Canvas(mask);
        // Clears the new bitmap to fully transparent so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        // SRC_IN keeps source pixels only where the white circle was drawn, which turns the square
        // crop into a disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, imgRect, rect, paint);

        return mask;
    }


    /**
     * Logs the given action under the widget tracking page; the context argument does not take
     * part.
     */
    public static void log(Context context, TrackingAction action) {
        new TrackingBuilder(TrackingPage.WIDGET, action).log();
    }

}
