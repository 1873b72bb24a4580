/*
 * Carries an event id, a long start value, and two ints returned as width and height, alongside
 * the base calendar id.
 */
package works.jubilee.timetree.constant.eventbus;

/**
 * イベントのドラッグ＆ドロップをbus経由で通知する
 */
public class EBEventDragAndDrop extends EBBaseCalendarUpdate {

    private String mEventId;
    private long mStartAt;
    private int mW;
    private int mH;

    public EBEventDragAndDrop(long calendarId, String eventId, long startAt, int w, int h) {
        super(calendarId);
        mEventId = eventId;
        mStartAt = startAt;
        mW = w;
        mH = h;
    }


    public String getEventId() {
        return mEventId;
    }


    public long getStartAt() {
        return mStartAt;
    }


    /**
     * Returns the constructor's w argument, just as getHeight returns h.
     */
    public int getWidth() {
        return mW;
    }


    public int getHeight() {
        return mH;
    }
}
