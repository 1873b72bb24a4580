/*
 * Builds a per-month cache of read-only calendar entries from a bundled JSON raw resource and
 * serves it to callers. The first call to any lookup fills the cache under a double-checked lock;
 * later calls reuse it. Each day record becomes an OvenInstance with an attached OvenEvent whose
 * title is the day's label, grouped by the month key from CalendarUtils.getMonthKey. Callers can
 * fetch a month's list, find one entry by its exact start time, or append a month's entries to
 * their own list off the main thread and get a listener callback.
 */
package works.jubilee.timetree.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.DataLoadedListener;

public class OldCalendarHelper {

    /**
     * Month key to that month's entries. It is volatile so that a thread passing the unlocked null
     * check sees a fully built map.
     */
    private static volatile HashMap<Integer, List<OvenInstance>> sOldCalendar;

    private static final String OLD_CALENDAR_EVENT_ID = "old_calendar_event";
    private static final int OLD_CALENDAR_EVENT_COLOR = 0xa9b1bb;

    /**
     * Only the first caller, or the first to take the class lock, parses the resource. Every
     * caller gets the same shared map.
     */
    public static HashMap<Integer, List<OvenInstance>> loadOldCalendar(Resources resources) {
        if (sOldCalendar == null) {
            synchronized (OldCalendarHelper.class) {
                if (sOldCalendar == null) {
                    // The map is published only once filled, and it is never rebuilt, so a read
                    // or parse failure leaves it empty or partly filled for the rest of the
                    // process.
                    HashMap<Integer, List<OvenInstance>> oldCalendar = new HashMap<>();
                    try {
                        InputStream open = resources.openRawResource(R.raw.ko);
                        Writer writer = new StringWriter();
                        char[] buffer = new char[1024];
                        try {
                            Reader reader = new BufferedReader(new InputStreamReader(open, "UTF-8"));
                            int n;
                            while ((n = reader.read(buffer)) != -1) {
                                writer.write(buffer, 0, n);
                            }
                        } catch (Exception e) {
                            Logger.d(e);
                        } finally {
                            open.close();
                        }
                        // The resource is expected to be an object with a "days" array. Each item
                        // has a "utc" seconds value, a "label" string and an optional "leap_month"
                        // flag.
                        JSONObject json = new JSONObject(writer.toString());
                        JSONArray days = json.getJSONArray("days");
                        for (int i = 0; i < days.length(); i++) {
                            JSONObject element = days.getJSONObject(i);
                            int utc = element.getInt("utc");
                            String label = element.getString("label");
                            // A missing "leap_month" counts as false, so only items flagged true
                            // get the prefix.
                            boolean leapMonth = element.has("leap_month") && element.getBoolean("leap_month");
                            if (leapMonth) {
                                label = resources.getString(R.string.oldCalendarLeapMonthPrefix) + label;
                            }
                            // Multiplying by 1000L makes this long arithmetic. For example, utc
                            // 1700000000 becomes 1700000000000 ms without int overflow.
                            long date = utc * 1000L;
                            int yyyyMM = CalendarUtils.getMonthKey(date);
                            // The first entry for a month creates its list. Entries keep the
                            // array's order within each month.
                            if (oldCalendar.get(yyyyMM) == null) {
                                oldCalendar.put(yyyyMM, new ArrayList<OvenInstance>());
                            }
                            oldCalendar.get(yyyyMM).add(createOldCalendarInstance(date, label));
                        }
                    } catch (Exception e) {
                        Logger.d(e);
                    }
                    sOldCalendar = oldCalendar;

                }
            }
        }
        return sOldCalendar;
    }

    /**
     * Returns the cached list itself when the month exists. Otherwise it returns a new empty list,
     * never null.
     */
    public static List<OvenInstance> getOldCalendarInstances(Context context, int yyyyMM) {
        List<OvenInstance> list = loadOldCalendar(context.getResources()).get(yyyyMM);
        return list == null ? new ArrayList<OvenInstance>() : list;
    }

    private static OvenInstance createOldCalendarInstance(long date, String label) {
        // Every entry shares the same event id string and calendar id -10. The date fills all
        // three time slots, so start and end are equal.
        OvenInstance instance = new OvenInstance(-1L, OLD_CALENDAR_EVENT_ID, -10L, date, date, date, true);
        OvenEvent event = new OvenEvent();
        event.setTitle(label);
        event.setCalendarId(-10L);
        event.setColor(OLD_CALENDAR_EVENT_COLOR);
        instance.setEvent(event);
        return instance;
    }

    public static OvenInstance findOldCalendarInstance(Context context, long date) {
        int yyyyMM = CalendarUtils.getMonthKey(date);
        List<OvenInstance> instances = loadOldCalendar(context.getResources()).get(yyyyMM);
        if (instances != null) {
            for (OvenInstance instance : instances) {
                // Matching is on exact milliseconds, so a time that is not the entry's stored
                // start returns null.
                if (instance.getStartAt() == date) {
                    return instance;
                }
            }
        }
        return null;
    }

    /**
     * The background step adds the month's entries to the caller's calendarModels list and passes
     * that same list to the listener. onPostExecute calls the listener on the main thread, and
     * only when it is not null.
     */
    public static void fetchOldCalendarAsync(final Context context, final int yyyyMM, final List<OvenInstance> calendarModels, final DataLoadedListener<List<OvenInstance>> listener) {
        AsyncTask<Void, Void, List<OvenInstance>> socialAsyncTask = new AsyncTask<Void, Void, List<OvenInstance>>() {

            @Override
            protected List<OvenInstance> doInBackground(Void... voids) {
                List<OvenInstance> modelList = getOldCalendarInstances(context, yyyyMM);
                calendarModels.addAll(modelList);
                return calendarModels;
            }

            @Override
            protected void onPostExecute(List<OvenInstance> models) {
                if (listener != null) {
                    listener.onDataLoaded(models);
                }
            }

        };
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        socialAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
