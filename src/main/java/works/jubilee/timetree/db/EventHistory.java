package works.jubilee.timetree.db;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * An event the user created, kept to be offered again when creating the next one (greenDAO table
 * EVENT_HISTORY). The id is made from what the history offers (calendar, category, label, title,
 * all-day and the start and end time of day), so the same event saved twice is one history.
 */
public class EventHistory implements Serializable {

    private String id;
    private long calendarId;
    private int category;
    private String title;
    private String reading;
    private boolean allDay;
    private long startAt;
    private long endAt;
    private String localLabelId;
    private long createdAt;

    public EventHistory() {
    }

    public EventHistory(String id) {
        this.id = id;
    }

    public EventHistory(String id, long calendarId, int category, String title, String reading, boolean allDay, long startAt, long endAt, String localLabelId, long createdAt) {
        this.id = id;
        this.calendarId = calendarId;
        this.category = category;
        this.title = title;
        this.reading = reading;
        this.allDay = allDay;
        this.startAt = startAt;
        this.endAt = endAt;
        this.localLabelId = localLabelId;
        this.createdAt = createdAt;
    }

    public void createId() {
        createId(DateTimeZone.getDefault());
    }

    /** All-day times are read in UTC, the others in zone. */
    public void createId(DateTimeZone zone) {
        DateTimeZone timeZone = allDay ? DateTimeZone.UTC : zone;
        id = String.format(Locale.US, "%d_%d_%s_%s_%b_%d_%d", calendarId, category, localLabelId, title, allDay,
                new DateTime(startAt, timeZone).getMillisOfDay(), new DateTime(endAt, timeZone).getMillisOfDay());
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getCalendarId() { return calendarId; }
    public void setCalendarId(long calendarId) { this.calendarId = calendarId; }
    public int getCategory() { return category; }
    public void setCategory(int category) { this.category = category; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getReading() { return reading; }
    public void setReading(String reading) { this.reading = reading; }
    public boolean getAllDay() { return allDay; }
    public void setAllDay(boolean allDay) { this.allDay = allDay; }
    public long getStartAt() { return startAt; }
    public void setStartAt(long startAt) { this.startAt = startAt; }
    public long getEndAt() { return endAt; }
    public void setEndAt(long endAt) { this.endAt = endAt; }
    public String getLocalLabelId() { return localLabelId; }
    public void setLocalLabelId(String localLabelId) { this.localLabelId = localLabelId; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
