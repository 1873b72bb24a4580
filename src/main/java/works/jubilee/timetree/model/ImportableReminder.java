/*
 * A plain holder for one reminder row, keeping its id, owning event id, minutes, method and a
 * start time, each with a getter and setter.
 */
package works.jubilee.timetree.model;

public class ImportableReminder {

    private long mId;

    /**
     * Only the row id is a long; the event id, minutes and method are ints.
     */
    private int mEventId;
    private int mMinutes;
    private int mMethod;

    private long mStartAt;

    public int getEventId() {
        return mEventId;
    }

    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    public int getMinutes() {
        return mMinutes;
    }

    public void setMinutes(int minutes) {
        mMinutes = minutes;
    }

    public int getMethod() {
        return mMethod;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public long getStartAt() {
        return mStartAt;
    }

    public void setStartAt(long startAt) {
        mStartAt = startAt;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }
}
