/*
 * Holds one calendar day for an app widget: its date, a day type, an event count and up to five
 * event colors. Events are added with addEvent. The type picks an entry from the black or white
 * day-color table, and each stored color picks an entry from the circle table. toJSONObject and
 * fromJsonObject carry the state to and from JSON, and fromJsonObject restores the saved count
 * after re-adding the five stored colors.
 */
package works.jubilee.timetree.model;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.di.component.repository.memorialday.DaggerMemorialdayRepositoryInjectComponent;
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public class AppWidgetDay {
    /**
     * The colors array and the five color_N JSON keys both rely on exactly five slots.
     */
    private static final int MAX_COLORS_SIZE = 5;

    private static final int DAY_TYPE_NORMAL = 0;
    private static final int DAY_TYPE_SATURDAY = 1;
    private static final int DAY_TYPE_HOLIDAY = 2;

    private int year;
    private int month;
    private int day;

    private int type; // 0: 平日, 1:土曜日, 2:日曜日or祝日

    private int count;
    /**
     * Each slot value is used as an index into circleColors, so it must be 0 to 10. Unused slots
     * stay 0.
     */
    private int[] colors = {0, 0, 0, 0, 0};

    /**
     * ブラックの日付色 (normal, saturday, holiday)
     */
    private static int[] blackDayColors = {2131099891, 2131099890, 2131099889};

    /**
     * ホワイトの日付色 (normal, saturday, holiday)
     */
    private static int[] whiteDayColors = {2131099888, 2131099890, 2131099902};

    //イベントの円の色
    private static final int[] circleColors = {
            2131231196, 2131231197, 2131231195,
            2131231193, 2131231194, 2131231192,
            2131231200, 2131231201, 2131231199,
            2131231198, 2131231202};

    /**
     * Filled by the Dagger component in the constructor, and needed by setDayColor.
     */
    @Inject
    MemorialdayRepository memorialdayRepository;

    public AppWidgetDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        // init
        this.count = 0;
        this.type = DAY_TYPE_NORMAL;

        DaggerMemorialdayRepositoryInjectComponent.create().inject(this);
    }

    /**
     * After five events only the count grows. For example, a sixth call leaves colors unchanged
     * and sets count to 6.
     */
    public void addEvent(int color) {
        if (this.count < MAX_COLORS_SIZE) {
            this.colors[this.count] = color;
        }
        this.count += 1;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * Month and day each take two decimal digits. For example, month 3 and day 7 add 307 to year
     * times 10000, so larger values are later dates.
     */
    public int getNumericDate() {
        return this.year * 10000 + this.month * 100 + this.day;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sundays are holidays without asking the repository. Every other day asks the repository with
     * the date's millisecond instant.
     */
    public void setDayColor(DateTime dateTime) {
        if (dateTime.getDayOfWeek() != DateTimeConstants.SUNDAY) {
            if (memorialdayRepository.isHoliday(dateTime.getMillis())) {
                this.type = DAY_TYPE_HOLIDAY;
            } else {
                this.type = DAY_TYPE_NORMAL;
            }
        } else {
            this.type = DAY_TYPE_HOLIDAY;
        }
    }

    public int getBlackDayColorResourceId() {
        // The type indexes a three-entry table, so it must stay between 0 and 2, including values
        // restored through setType.
        return blackDayColors[this.type];
    }

    public int getWhiteDayColorResourceId() {
        return whiteDayColors[this.type];
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public int getCircleColorResourceId(int index) {
        // Indexes of five or more fall back to the first circle entry instead of reading past the
        // colors array.
        if (index < MAX_COLORS_SIZE) {
            return circleColors[this.colors[index]];
        }
        return circleColors[0];
    }

    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("year", year);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("type", type);
            jsonObject.put("count", count);
            jsonObject.put("color_1", colors[0]);
            jsonObject.put("color_2", colors[1]);
            jsonObject.put("color_3", colors[2]);
            jsonObject.put("color_4", colors[3]);
            jsonObject.put("color_5", colors[4]);
            return jsonObject;
        } catch (JSONException e) {
            // Returns null if JSON building fails.
            return null;
        }
    }

    public static AppWidgetDay fromJsonObject(JSONObject data) {
        AppWidgetDay appWidgetDay = null;
        try {
            appWidgetDay = new AppWidgetDay(data.getInt("year"), data.getInt("month"), data.getInt("day"));
            appWidgetDay.setType(data.getInt("type"));
            appWidgetDay.addEvent(data.getInt("color_1"));
            appWidgetDay.addEvent(data.getInt("color_2"));
            appWidgetDay.addEvent(data.getInt("color_3"));
            appWidgetDay.addEvent(data.getInt("color_4"));
            appWidgetDay.addEvent(data.getInt("color_5"));
            // The five addEvent calls leave the count at 5. setCount then restores the saved
            // count, which may be higher.
            appWidgetDay.setCount(data.getInt("count"));
        } catch (JSONException e) {
            // ignore
        }
        // Returns null if a date key is missing. If a later key is missing, the object built so
        // far is returned.
        return appWidgetDay;
    }
}
