/*
 * Pairs an event id with a Type, either NO_RECUR or RECUR, on top of the base calendar id.
 */
package works.jubilee.timetree.constant.eventbus;

public class EBInstancesUpdate extends EBBaseCalendarUpdate {

    private String mEventId;
    private Type mType;

    /**
     * Delegates to the three-argument form with Type.NO_RECUR, so RECUR must always be passed
     * explicitly.
     */
    public EBInstancesUpdate(long calendarId, String eventId) {
        this(calendarId, eventId, Type.NO_RECUR);
    }

    public EBInstancesUpdate(long calendarId, String eventId, Type type) {
        super(calendarId);
        mEventId = eventId;
        mType = type;
    }

    public String getEventId() {
        return mEventId;
    }

    public Type getType() {
        return mType;
    }

    public enum Type {
        /** 繰り返しなしのインスタンスを取得する */
        NO_RECUR,
        /** 繰り返しありのインスタンスを取得する */
        RECUR;
    }
}
