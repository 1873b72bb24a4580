/*
 * Keeps a static in-memory index of stored memorial days and serves it as day labels, boolean
 * checks and all-day calendar instances. The index maps a key made of locale type plus day
 * timestamp to every entry covering that day. It is built lazily by hasMemorialdays or rebuilt by
 * reset. Range queries walk day by day through that index for each enabled locale type of the
 * current locale and turn matching entries into instances. Methods that read the map without
 * calling hasMemorialdays first, such as isMemorialdayDate, need it already built, or they throw
 * NullPointerException.
 */
package works.jubilee.timetree.util;

import works.jubilee.timetree.application.AppServices;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.constant.MemorialdayLocaleType;
import works.jubilee.timetree.db.Memorialday;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;

public class MemorialdayHelper {

    /**
     * Null means not yet loaded; an empty map means loaded with nothing to show, and it is not
     * reloaded until reset.
     */
    private static Map<String, List<Memorialday>> mapMemorialdays = null;

    /**
     * 祝日名
     */
    public static String getMemorialdayNames(Context context, long millis) {
        if (MemorialdayHelper.hasMemorialdays()) {
            return buildMemorialdayText(context, millis);
        }
        return "";
    }

    /**
     * A key K with timestamp 86400 gives "K_86400"; loading and lookups must build keys the same
     * way to meet.
     */
    private static String buildMapKey(String localeType, int timestamp) {
        return localeType + "_" + String.valueOf(timestamp);
    }

    /**
     * Counts months from January 1970 UTC: month 1 is February 1 1970, and the window runs from
     * January 18 to March 11, covering weeks that spill into neighbouring months.
     */
    public static List<OvenInstance> getMonthlyInstances(Context context, int month) {
        DateTime baseDateTime = new DateTime(1970, 1, 1, 0, 0, 0, DateTimeZone.UTC);
        DateTime monthDateTime = baseDateTime.plusMonths(month);
        int start = CalendarUtils.toTimestamp(monthDateTime.plusDays(-14).getMillis());
        int end = CalendarUtils.toTimestamp(monthDateTime.plusDays(38).getMillis());
        return getInstancesInRange(context, start, end, false);
    }

    private static List<OvenInstance> getInstancesInRange(Context context, int start, int end, boolean showDisplayLocaleName) {
        List<OvenInstance> instances = new ArrayList<>();

        if (hasMemorialdays()) {
            for (MemorialdayLocaleType memorialdayLocaleType : MemorialdayLocaleType.listFor(AppServices.getLocaleManager().getCurrentLocale())) {
                if (AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getKey())) {
                    instances.addAll(getInstancesForLocale(context, memorialdayLocaleType, start, end, showDisplayLocaleName));
                }
            }
        }

        return instances;
    }

    private static List<OvenInstance> getInstancesForLocale(Context context, MemorialdayLocaleType memorialdayLocaleType, int start, int end, boolean showDisplayLocaleName) {
        List<OvenInstance> instances = new ArrayList<>();

        // Steps one day of 86400 at a time, the same step the index was built with, so keys match
        // only when start sits on the same daily offset as the stored entries.
        for (int d = start; d <= end; d += 86400) {
            String key = buildMapKey(memorialdayLocaleType.getKey(), d);
            List<Memorialday> memorialdays = mapMemorialdays.get(key);
            if (memorialdays != null) {
                for (Memorialday memorialday  : memorialdays) {
                    // A multi-day entry sits under every day it covers; this check keeps just its
                    // start day, so it yields one instance, not one per day.
                    if (CalendarUtils.toTimestamp(memorialday.getStartAt()) == d) {
                        String typeName = "";
                        // Only the around-date view prefixes titles with the locale type's display
                        // name; the monthly view leaves the prefix empty.
                        if (showDisplayLocaleName) {
                            typeName = context.getString(memorialdayLocaleType.getNameResId());
                        }
                        instances.add(createInstance(context, typeName, memorialday));
                    }
                }
            }
        }

        return instances;
    }

    private static OvenInstance createInstance(Context context, String localeName, Memorialday memorialday) {
        OvenEvent baseEvent = new OvenEvent();
        baseEvent.setTitle(localeName + memorialday.getTitle());
        baseEvent.setCalendarId(-10L);
        baseEvent.setColor(AndroidCompatUtils.getColor(context, memorialday.isHoliday() ? R.color.holiday : R.color.memorialday));
        baseEvent.setAllDay(true);

        // Fixed negative ids are used here; the instance id is -3 for holidays and -2 otherwise,
        // matching the colour choice above.
        return new OvenInstance(memorialday.isHoliday() ? -3L : -2L, memorialday.getStartAt(), memorialday.getEndAt(), baseEvent);
    }

    /**
     * Deletes stored rows only for types enabled now, and leaves the cached map as it is until
     * reset rebuilds it.
     */
    public static void clearMemorialdays() {
        for (MemorialdayLocaleType memorialdayLocaleType : MemorialdayLocaleType.values()) {
            if (AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getKey())) {
                Models.memorialdays().deleteByLocaleType(memorialdayLocaleType.getKey());
            }
        }
    }

    /**
     * Checks every enabled type, not only those listed for the current locale, and is true as soon
     * as any entry covering the day is not a holiday; a day with only holidays gives false.
     */
    public static boolean isMemorialdayDate(long millis) {
        int timestamp = CalendarUtils.toTimestamp(millis);

        for (MemorialdayLocaleType memorialdayLocaleType : MemorialdayLocaleType.values()) {
            if (AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getKey())) {
                List<Memorialday> memorialdays = mapMemorialdays.get(buildMapKey(memorialdayLocaleType.getKey(), timestamp));
                if (memorialdays != null) {
                    // NOTE: 1つでも祝日以外があれば、true判定にする
                    for (Memorialday memorialday : memorialdays) {
                        if (!memorialday.isHoliday()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Looks 7 days each side in UTC, e.g. a date on the 10th gives the 3rd to the 17th, with
     * locale names in titles.
     */
    public static List<OvenInstance> getInstancesAroundDate(Context context, long millis) {
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        int start = CalendarUtils.toTimestamp(dateTime.plusDays(-7).getMillis());
        int end = CalendarUtils.toTimestamp(dateTime.plusDays(7).getMillis());

        return getInstancesInRange(context, start, end, true);
    }


    /**
     * Loads the index on the first call, so later calls only test for emptiness.
     */
    public static boolean hasMemorialdays() {
        if (mapMemorialdays == null) {
            loadMemorialdays();
        }
        return !mapMemorialdays.isEmpty();
    }

    /**
     * Lists every entry covering the day, not just those starting on it, as locale name plus title
     * joined by single spaces, e.g. two entries give "N1T1 N2T2".
     */
    private static String buildMemorialdayText(Context context, long millis) {
        StringBuilder sb = new StringBuilder();

        int timestamp = CalendarUtils.toTimestamp(millis);

        for (MemorialdayLocaleType memorialdayLocaleType : MemorialdayLocaleType.listFor(AppServices.getLocaleManager().getCurrentLocale())) {
            if (AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getKey())) {
                String key = buildMapKey(memorialdayLocaleType.getKey(), timestamp);

                List<Memorialday> memorialdays = mapMemorialdays.get(key);
                if (memorialdays != null) {
                    for (Memorialday memorialday : memorialdays) {
                        if (sb.length() > 0) {
                            sb.append(" ");
                        }
                        sb.append(context.getString(memorialdayLocaleType.getNameResId())).append(memorialday.getTitle());
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Clearing first is needed because loadMemorialdays does nothing while the map is non-null.
     */
    public static void reset() {
        mapMemorialdays = null;
        loadMemorialdays();
    }

    private static void loadMemorialdays() {
        if (mapMemorialdays == null) {
            mapMemorialdays = new HashMap<>();

            for (MemorialdayLocaleType memorialdayLocaleType : MemorialdayLocaleType.values()) {
                if (AppManager.getInstance().isMemorialdayEnabled(memorialdayLocaleType.getKey())) {
                    List<Memorialday> memorialdays = Models.memorialdays().loadByLocaleType(memorialdayLocaleType.getKey());

                    for (Memorialday memorialday : memorialdays) {
                        int tsStart = CalendarUtils.toTimestamp(memorialday.getStartAt());
                        int tsEnd = CalendarUtils.toTimestamp(memorialday.getEndAt());

                        // Registers the entry under each day from start to end inclusive, e.g.
                        // start 0 and end 172800 gives keys ending _0, _86400 and _172800; an end
                        // before start adds nothing.
                        for (int ts = tsStart; ts <= tsEnd; ts += 86400) {
                            List<Memorialday> data = mapMemorialdays.get(buildMapKey(memorialdayLocaleType.getKey(), ts));
                            if (data == null) {
                                data = new ArrayList<>();
                                data.add(memorialday);
                            } else {
                                data.add(memorialday);
                            }
                            // Putting is needed for a newly made list; for an existing one it
                            // stores the same list again.
                            mapMemorialdays.put(buildMapKey(memorialdayLocaleType.getKey(), ts), data);
                        }
                    }
                }
            }
        }
    }
}
