/*
 * Holds one OVEN_REMINDER row as a mutable bean. OvenReminderDao fills it through the
 * nine-argument constructor or the setters, and reads it through the getters when binding
 * statements.
 */
package works.jubilee.timetree.db;

/**
 * One row of OVEN_REMINDER: the next alarm of one event (OvenReminderModel keeps one row per
 * event). status is -1 (no alarm ahead), 0 (pending) or 1 (armed with AlarmController).
 */
public class OvenReminder {

    /**
     * Boxed so a new reminder can have a null id; SQLite then assigns the rowid on insert and the
     * DAO writes it back here.
     */
    private Long id;
    /**
     * Every field except id and eventId is primitive and maps to a NOT NULL column, so unset
     * values are stored as 0 rather than NULL.
     */
    private long calendarId;
    private String eventId;
    private long startAt;
    private long endAt;
    private int status;
    private long alarmAt;
    private long alarmLastAt;
    private int minutes;

    /**
     * Leaves id and eventId null and every primitive field at 0.
     */
    public OvenReminder() {
    }

    /**
     * Parameters follow the table's column order, which OvenReminderDao.readEntity relies on when
     * it passes cursor values positionally.
     */
    public OvenReminder(Long id, long calendarId, String eventId, long startAt, long endAt, int status, long alarmAt, long alarmLastAt, int minutes) {
        this.id = id;
        this.calendarId = calendarId;
        this.eventId = eventId;
        this.startAt = startAt;
        this.endAt = endAt;
        this.status = status;
        this.alarmAt = alarmAt;
        this.alarmLastAt = alarmLastAt;
        this.minutes = minutes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getAlarmAt() {
        return alarmAt;
    }

    public void setAlarmAt(long alarmAt) {
        this.alarmAt = alarmAt;
    }

    public long getAlarmLastAt() {
        return alarmLastAt;
    }

    public void setAlarmLastAt(long alarmLastAt) {
        this.alarmLastAt = alarmLastAt;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }
}
