/*
 * Builds new events, reminder labels, event ids and saved title histories for the calendar
 * screens. A new event flows createInitialEvent(Context, ...) → createInitialEventWithAttend →
 * createInitialEvent(long, long, boolean), and then applyUriToEvent fills in fields from a query
 * URI. Defaults come from AppManager's last-used values and the Models stores. saveEventHistory
 * and the runnable from runnableSaveDefaultEventHistory both write EventHistory rows through
 * Models.eventHistory(); the runnable seeds fixed sample entries only while no category-1 history
 * exists for the calendar.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.db.OvenInstanceDisplayKt;

import works.jubilee.timetree.db.OvenEventExtensionsKt;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.constant.ActorType;
import works.jubilee.timetree.constant.EventKind;
import works.jubilee.timetree.constant.ReminderMenu;
import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.db.EventHistory;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.model.Models;

public class EventUtils {
    public static final ReminderMenu REMINDER_DEFAULT = ReminderMenu.BEFORE_15m;
    public static final ReminderMenu REMINDER_DEFAULT_ALL_DAY = ReminderMenu.BEFORE_1d_ALL_DAY;

    /**
     * リマインダーの表示文字列を返す
     * @param isPreSetDefault trueの場合はリマインダー一覧を設定文言に埋め込んで返す
     */
    public static String createRemindersString(Context context, List<Integer> reminders, boolean isPreSetDefault) {
        // An empty list returns the "none" text at once, so the loop below only runs with at least
        // one entry.
        if (reminders.size() == 0) {
            // 設定なし
            return context.getString(R.string.reminder_none);
        }
        StringBuilder sbReminders = new StringBuilder();
        for (Integer reminderInt : reminders) {
            ReminderMenu reminderMenu = ReminderMenu.getByMinutes(reminderInt);
            // Minute values with no matching menu entry are skipped, so a list of only unknown
            // values yields an empty string.
            if (reminderMenu == null) {
                continue;
            }
            sbReminders.append(context.getString(reminderMenu.getStringResourceId()));
            sbReminders.append(", ");
        }
        // Removes the trailing ", " after the last entry, e.g. "15 min, 1 day, " becomes "15 min,
        // 1 day"; the check skips the trim when nothing was appended.
        if (sbReminders.length() > 2) {
            sbReminders.delete(sbReminders.length() - 2, sbReminders.length());
        }
        if(isPreSetDefault) {
            return context.getString(R.string.reminder_setting_with_list, sbReminders.toString());
        }
        return sbReminders.toString();
    }

    /**
     * リマインダーの数分のみ表示
     */
    public static String createRemindersShortString(Context context, List<Integer> reminders) {
        if (reminders.size() == 0) {
            // 設定なし
            return context.getString(R.string.reminder_none);
        }
        // A single reminder shows its own label, and an unknown minute value falls back to the
        // "none" text.
        if (reminders.size() == 1) {
            ReminderMenu reminderMenu = ReminderMenu.getByMinutes(reminders.get(0));
            return context.getString(reminderMenu != null ? reminderMenu.getStringResourceId() : R.string.reminder_none);
        }
        // Two or more reminders show only a count, e.g. three reminders fill the format string
        // with "3".
        return context.getString(R.string.reminder_setting_other, String.valueOf(reminders.size()));
    }

    /**
     * For non-local events the current local user becomes the only attendee; local events get no
     * attendee list.
     */
    public static OvenEvent createInitialEventWithAttend(long calendarId, long dateAtMillis, boolean isLocal) {
        OvenEvent event = createInitialEvent(calendarId, dateAtMillis, isLocal);
        if(!isLocal) {
            IUser calendarUser = Models.localUsers().getUser();
            event.setAttendees(new long[] {calendarUser.getId()});
        }
        return event;
    }

    /**
     * Local events get calendar id -10L plus the last used local calendar id and its color, while
     * other events get a new hex id, category 1 and an initial label. Every event then gets empty
     * text fields, the current user as author, last used all-day and reminder settings, and
     * created/updated times of now.
     */
    public static OvenEvent createInitialEvent(long calendarId, long dateAtMillis, boolean isLocal) {
        OvenEvent event = new OvenEvent();
        if (isLocal) {
            event.setCalendarId(-10L);

            // ローカルカレンダーのIDを設定
            final long localCalendarId = Models.localCalendars().getLastUsedCalendarId();
            event.setLocalCalendarId(localCalendarId);
            CalendarInfo importableCalendar = Models.importableCalendars().load(localCalendarId);
            // The color is set only when the local calendar can be loaded; otherwise it is left
            // unset.
            if (importableCalendar != null) {
                event.setLocalCalendarColor(importableCalendar.getColor());
            }
        } else {
            event.setId(EventUtils.createEventId());
            event.setCalendarId(calendarId);
            event.setCategory(1);
            event.setLabelId(EventUtils.getInitialLabelId(calendarId));
        }
        event.setTitle("");
        event.setImported(false);
        event.setAuthorId((int) Models.localUsers().getUser().getId());
        event.setAuthorType(ActorType.USER.getValue());
        event.setAllDay(AppManager.getInstance().getLastUsedAllDay());
        if (event.getAllDay()) {
            // For all-day events the time of day is dropped: any time on a given day maps to that
            // day's UTC midnight, and end equals start.
            final long daystart = CalendarUtils.getMillisAtUTCMidnight(dateAtMillis);
            event.setStartAt(daystart);
            // 終日の場合、終了日は開始日と同じ
            event.setEndAt(daystart);
            // UTCタイムゾーンで保存
            event.setStartTimezone(DateTimeZone.UTC.getID());
            event.setEndTimezone(DateTimeZone.UTC.getID());
        } else {
            event.setStartAt(dateAtMillis);
            // Timed events last one hour by default, e.g. a start at 10:00 gives an end at 11:00.
            event.setEndAt(dateAtMillis + TimeUnit.HOURS.toMillis(1));
            event.setStartTimezone(DateTimeZone.getDefault());
            event.setEndTimezone(DateTimeZone.getDefault());
        }
        // Reminders are picked by the all-day flag set above, so that flag must be settled before
        // this call.
        OvenEventExtensionsKt.setRemindersList(event, AppManager.getInstance().getLastUsedReminders(event.getAllDay()));
        event.setRecurrences("[]");
        event.setLocation("");
        OvenEventExtensionsKt.setDisplayUrl(event, "");
        event.setNote("");

        // One timestamp is shared so created, updated and latest-activity times are identical on a
        // new event.
        final long now = System.currentTimeMillis();
        event.setUpdatedAt(now);
        event.setCreatedAt(now);
        event.setLatestEventActivityUpdatedAt(now);
        return event;
    }

    /**
     * Only user ids are taken, in list order, before delegating.
     */
    public static OvenEvent createInitialSharedEvent(List<CalendarUser> calendarUsers, long dateAtMillis) {
        List<Long> sharedEventAttendeeIds = new ArrayList<>();
        for (CalendarUser calendarUser : calendarUsers) {
            sharedEventAttendeeIds.add(calendarUser.getId());
        }

        return createInitialSharedEventWithAttendeeIds(sharedEventAttendeeIds, dateAtMillis);
    }

    public static OvenEvent createInitialSharedEventWithAttendeeIds(List<Long> attendeeIds, long dateAtMillis) {
        final long daystart = EventUtils.getDefaultInitialStartAt();
        // 第2引数はカレンダーIDとして渡される
        OvenEvent event = createInitialEvent(dateAtMillis, daystart, false);
        event.setAttendees(attendeeIds);
        return event;
    }

    /**
     * カレンダーIDを決定してcreateInitialEventWithAttend
     * で生成されたOvenEventをuriに応じて設定してそれを返す
     */
    public static OvenEvent createInitialEvent(Context context, long tmpCalendarId, String uriString, DateTimeZone dateTimeZone) {
        // -20L asks this method to pick the calendar. It picks the last used writable non-local
        // calendar when the last created event was not local or there is no writable local
        // calendar. It falls back to -10L when no such calendar exists or when the last created
        // event was local and a writable local calendar exists.
        if(tmpCalendarId == -20L) {
            if (!AppManager.getInstance().isLocalLastCreatedCalendarType() ||
                    Models.mergedCalendars().loadWritableLocalCalendars().size() <= 0) {
                // 前回作成したのがOurCalendarの場合はその前回選択したオーブンカレンダーを選択
                if(Models.mergedCalendars().loadWritableOvenCalendars().size() == 0) {
                    // 1カレンダーもない場合はimport caledarに
                    tmpCalendarId = -10L;
                } else {
                    tmpCalendarId = Models.ovenCalendars().getDisplayLastUsedCalendarId();
                }
            } else {
                tmpCalendarId = -10L;
            }
        }
        // The local flag is derived from the resolved id, so only -10L takes the local branch of
        // createInitialEvent.
        OvenEvent event = createInitialEventWithAttend(tmpCalendarId, getDefaultInitialStartAt(), tmpCalendarId == -10L);
        return applyUriToEvent(context, event, uriString, dateTimeZone);
    }

    static OvenEvent applyUriToEvent(Context context, OvenEvent event, String uriString, DateTimeZone dateTimeZone) {
        // A null URI leaves the defaults from createInitialEvent untouched.
        if (uriString == null) {
            return event;
        }

        Uri uri = Uri.parse(uriString);
        // all_day must be present and numeric; a missing or bad value throws here rather than
        // falling back.
        boolean allDay = Integer.parseInt(uri.getQueryParameter("all_day")) == 1;
        event.setAllDay(allDay);

        final String startTimeStr = uri.getQueryParameter("start_at");
        final String endTimeStr = uri.getQueryParameter("end_at");

        if(allDay) {
            event.setStartTimezone(DateTimeZone.UTC.getID());
            event.setEndTimezone(DateTimeZone.UTC.getID());
            // withZoneRetainFields keeps the wall-clock fields and relabels them as UTC, e.g.
            // 00:00 at +09:00 is stored as 00:00 UTC instead of 15:00 UTC of the day before.
            event.setStartAt(DateTime.parse(startTimeStr).withZoneRetainFields(DateTimeZone.UTC).getMillis());
            event.setEndAt(DateTime.parse(endTimeStr).withZoneRetainFields(DateTimeZone.UTC).getMillis());
        } else {
            final String startTimeZone = uri.getQueryParameter("start_timezone");
            DateTimeZone dateTimeZoneTmp;
            // Each zone falls back separately to the caller's dateTimeZone when its query
            // parameter is missing or empty.
            if (!TextUtils.isEmpty(startTimeZone)) {
                dateTimeZoneTmp = CalendarUtils.getDateTimeZone(startTimeZone);
            } else {
                dateTimeZoneTmp = dateTimeZone;
            }
            final String endTimeZone = uri.getQueryParameter("end_timezone");
            DateTimeZone dateTimeZoneEnd;
            if (!TextUtils.isEmpty(endTimeZone)) {
                dateTimeZoneEnd = CalendarUtils.getDateTimeZone(endTimeZone);
            } else {
                dateTimeZoneEnd = dateTimeZone;
            }

            event.setStartTimezone(dateTimeZoneTmp.getID());
            event.setEndTimezone(dateTimeZoneEnd.getID());
            // Timed start and end come from the parsed instant itself, so the zone ids above only
            // label the event and do not shift these millis.
            event.setStartAt(DateTime.parse(startTimeStr).getMillis());
            event.setEndAt(DateTime.parse(endTimeStr).getMillis());
        }

        // Each text field is cut to its length limit from resources.
        event.setTitle(OvenTextUtils.safeSubstring(uri.getQueryParameter("title"), context.getResources().getInteger(R.integer.event_title_length_limit)));
        event.setLocation(OvenTextUtils.safeSubstring(uri.getQueryParameter("location"), context.getResources().getInteger(R.integer.event_location_length_limit)));
        event.setUrl(OvenTextUtils.safeSubstring(uri.getQueryParameter("url"), context.getResources().getInteger(R.integer.event_url_length_limit)));
        event.setNote(OvenTextUtils.safeSubstring(uri.getQueryParameter("note"), context.getResources().getInteger(R.integer.event_note_length_limit)));
        // A missing or non-numeric category is logged and falls back to 1.
        try {
            event.setCategory(Integer.parseInt(uri.getQueryParameter("category")));
        } catch (NumberFormatException e) {
            event.setCategory(1);
            Logger.e(e);
        }
        try {
            // getBooleanQueryParameter returns false when the key is absent or its value is
            // "false" or "0", so a coordinate given as "0" is not set.
            if (uri.getBooleanQueryParameter("location_lat", false)) {
                event.setLocationLat(Double.parseDouble(uri.getQueryParameter("location_lat")));
            }
        } catch (NumberFormatException e) {
            Logger.e(e);
        }
        try {
            if (uri.getBooleanQueryParameter("location_lon", false)) {
                event.setLocationLon(Double.parseDouble(uri.getQueryParameter("location_lon")));
            }
        } catch (NumberFormatException e) {
            Logger.e(e);
        }
        return event;
    }

    /**
     * The child copies the parent, gets a new id and the parent's duration at the new start, e.g.
     * a 9:00–10:30 parent placed at 14:00 runs 14:00–15:30. Recurrences are cleared and the child
     * links back through parentId.
     */
    public static OvenEvent createInitialChildEvent(OvenEvent parent, long timeInMillis) {
        OvenEvent event = OvenEvent.obtain(parent);
        event.setId(createEventId());
        long duration = parent.getEndAt() - parent.getStartAt();
        event.setStartAt(timeInMillis);
        event.setEndAt(timeInMillis + duration);
        event.setParentId(parent.getId());
        event.setRecurrences(null);
        if (parent.getType() == EventKind.BIRTHDAY_PARENT) {
            event.setType(EventKind.BIRTHDAY_CHILD);
        }
        return event;
    }

    public static Long getInitialLabelId(long calendarId) {
        long lastLabelId = AppManager.getInstance().getLastUsedLabelId(calendarId);
        // -1 from the last-used store means no label was remembered; the first stored label is
        // used then, or 0 when the calendar has no labels.
        if (lastLabelId == -1) {
            List<Label> labels = Models.labels().load(calendarId);
            if (labels.size() > 0) {
                return labels.get(0).getId();
            }
            return 0L;
        }
        return lastLabelId;
    }

    public static String createEventId() {
        // A random UUID with its four hyphens removed leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static long getInitialStartAtInCurrentTimeZone(LocalDate localDate) {
        DateTime dateTime = DateTime.now().withZone(DateTimeZone.getDefault());
        int hour = dateTime.getHourOfDay();
        // The hour is advanced only below 23 so the result stays on localDate, e.g. 14:37 gives
        // 15:00 but 23:10 gives 23:00.
        if (hour < 23) {
            hour += 1;
        }
        return dateTime.withDate(localDate).withTime(hour, 0, 0, 0).getMillis();
    }

    /**
     * 新規作成時に表示される時間のデフォルト値計算(現在時間の次の時間の00分00秒）
     * @return
     */
    public static long getDefaultInitialStartAt() {
        final Calendar c = Calendar.getInstance();
        // Adding an hour before zeroing the minutes gives the next whole hour, e.g. 14:37 becomes
        // 15:00, and 23:40 rolls to 00:00 of the next day.
        c.add(Calendar.HOUR_OF_DAY, 1);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Gives a stable id for the same source text: the MD5 digest as 32 lowercase hex characters,
     * or null when MD5 is unavailable.
     */
    static public String createEventIdFromSource(String source) {
        try {
            MessageDigest messageDigest= MessageDigest.getInstance("MD5");
            messageDigest.update(source.getBytes());
            byte[] digest = messageDigest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                int intBytes = b;
                // Maps signed bytes into 0–255 before hex conversion, e.g. byte -1 becomes 255 and
                // prints as "ff".
                if (b < 0) {
                    intBytes = 256 + b;
                }
                String subHex = Integer.toHexString(intBytes);
                // Pads single-digit values so every byte takes two characters, e.g. 10 prints as
                // "0a".
                if (subHex.length() == 1) {
                    subHex = "0" + subHex;
                }
                builder.append(subHex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e(e);
        }
        return null;
    }

    public static boolean isShowMarker(OvenInstance ovenInstance) {
        int startPos = CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getLayoutStartAt(ovenInstance, AppServices.getApplicationContext()));
        int endPos = CalendarUtils.getDatePosition(OvenInstanceDisplayKt.getLayoutEndAt(ovenInstance, AppServices.getApplicationContext()));
        // A marker is shown only for timed instances whose layout start and end fall on the same
        // date position.
        return !ovenInstance.getAllDay() && startPos == endPos;
    }

    public static OvenInstance getBaseInstance(long calendarId, String eventId) {
        // Both lookups return null when the event id is not found in that calendar's event model.
        OvenEvent ovenEvent = Models.getEventModel(calendarId).load(eventId);
        return (ovenEvent != null) ? Models.getInstanceModel(calendarId).loadBaseInstance(ovenEvent) : null;
    }

    public static OvenInstance getInstance(long calendarId, String eventId, long instanceStartAt) {
        OvenEvent ovenEvent = Models.getEventModel(calendarId).load(eventId);
        return (ovenEvent != null) ? Models.getInstanceModel(calendarId).loadInstanceByStartAt(ovenEvent, instanceStartAt) : null;
    }

    /**
     * Copies the fields a history entry keeps and derives a hiragana reading from the title; the
     * event's update time becomes the entry's creation time. createId runs last, after all fields
     * are set.
     */
    public static EventHistory getEventHistory(OvenEvent event) {
        final EventHistory eventHistory = new EventHistory();
        eventHistory.setCalendarId(event.getCalendarId());
        eventHistory.setCategory(event.getCategory());
        eventHistory.setTitle(event.getTitle());
        eventHistory.setReading(TokenizerUtils.getInstance().getJpHiraganaReading(event.getTitle()));
        eventHistory.setAllDay(event.getAllDay());
        eventHistory.setStartAt(event.getStartAt());
        eventHistory.setEndAt(event.getEndAt());
        eventHistory.setLocalLabelId(event.getLocalLabelId());
        eventHistory.setCreatedAt(event.getUpdatedAt());
        eventHistory.createId();
        return eventHistory;
    }

    /**
     * An entry with the same id only gets its times and creation time refreshed. Otherwise entries
     * over the limit for that calendar and category are pruned before the new one is inserted.
     */
    public static void saveEventHistory(OvenEvent event) {
        final EventHistory createHistory = getEventHistory(event);
        final EventHistory existHistory = Models.eventHistory().loadById(createHistory.getId());
        if (existHistory != null) {
            existHistory.setStartAt(event.getStartAt());
            existHistory.setEndAt(event.getEndAt());
            existHistory.setCreatedAt(System.currentTimeMillis());
            Models.eventHistory().update(existHistory);
        } else {
            Models.eventHistory().deleteOverLimit(event.getCalendarId(), event.getCategory());
            Models.eventHistory().create(createHistory);
        }
    }

    public static Runnable runnableSaveDefaultEventHistory(final long calendarId) {
        return new Runnable() {
            @Override
            public void run() {
                // すでに予定作成したことがあればサスペンスする
                if(Models.eventHistory().exist(calendarId, 1)) {
                    return;
                }

                // English, Korean, German and the Taiwan region use the localized set; every other
                // locale gets the generic set.
                if(AppServices.getLocaleManager().isLanguageEn() || AppServices.getLocaleManager().isLanguageKr() || AppServices.getLocaleManager().isLanguageDe() || AppServices.getLocaleManager().isRegionTw()) {
                    saveLocalizedDefaultHistories(calendarId);
                } else {
                    saveGenericDefaultHistories(calendarId);
                }
            }
        };
    }

    private static void saveGenericDefaultHistories(long calendarId) {
        final List<Label> labels = Models.labels().load(calendarId);
        // Each entry is guarded by the label count so the fixed index exists, e.g. with six labels
        // only the entries for indexes 2, 0 and 5 are created.
        if (labels.size() > 2) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 11, 12, labels.get(2).getId()));
        }
        if (labels.size() > 8) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title2);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, true, 0, 0, labels.get(8).getId()));
        }
        if (labels.size() > 0) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title3);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 17, 18, labels.get(0).getId()));
        }
        if (labels.size() > 5) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title4);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, true, 0, 0, labels.get(5).getId()));
        }
        if (labels.size() > 6) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title5);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 12, 13, labels.get(6).getId()));
        }
    }

    /**
     * Differs from the generic set only in the first and third titles; indexes, hours and all-day
     * flags match.
     */
    private static void saveLocalizedDefaultHistories(long calendarId) {
        final List<Label> labels = Models.labels().load(calendarId);
        if (labels.size() > 2) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title_en);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 11, 12, labels.get(2).getId()));
        }
        if (labels.size() > 8) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title2);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, true, 0, 0, labels.get(8).getId()));
        }
        if (labels.size() > 0) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title3_en);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 17, 18, labels.get(0).getId()));
        }
        if (labels.size() > 5) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title4);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, true, 0, 0, labels.get(5).getId()));
        }
        if (labels.size() > 6) {
            final String title = AppServices.getApplicationContext().getString(R.string.default_event_history_title5);
            Models.eventHistory().create(createDefaultHistory(calendarId, title, false, 12, 13, labels.get(6).getId()));
        }
    }

    /**
     * Times are today's date in UTC for all-day entries or the default zone otherwise. All-day
     * callers pass hours 0 and 0, so start equals end at midnight.
     */
    private static EventHistory createDefaultHistory(long calendarId, String title, boolean allDay, int hourStart,
                                                            int hourEnd, long labelId) {
        final long now = System.currentTimeMillis();
        final DateTime dateTime = new DateTime(allDay ? DateTimeZone.UTC : DateTimeZone.getDefault());
        // The local label id joins both ids with an underscore, e.g. calendar 5 and label 3 give
        // "5_3".
        final String localLabelId = String.format("%s_%s", calendarId, labelId);

        final EventHistory eventHistory = new EventHistory();
        eventHistory.setCalendarId(calendarId);
        eventHistory.setCategory(1);
        eventHistory.setTitle(title);
        eventHistory.setReading(TokenizerUtils.getInstance().getJpHiraganaReading(title));
        eventHistory.setAllDay(allDay);
        eventHistory.setStartAt(dateTime.withTime(hourStart, 0, 0, 0).getMillis());
        eventHistory.setEndAt(dateTime.withTime(hourEnd, 0, 0, 0).getMillis());
        eventHistory.setLocalLabelId(localLabelId);
        eventHistory.setCreatedAt(now);
        eventHistory.createId();
        return eventHistory;
    }
}
