/*
 * Keeps the whole OvenEventActivity and reads the event id and activity id from it on each getter
 * call instead of copying them up front.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.db.OvenEventActivity;

public class EBEventActivityUpdate extends EBBaseCalendarUpdate {

    private final OvenEventActivity mEventActivity;

    /**
     * A null activity fails at the super call, which reads its calendar id first.
     */
    public EBEventActivityUpdate(final OvenEventActivity eventActivity) {
        super(eventActivity.getCalendarId());
        mEventActivity = eventActivity;
    }


    public String getEventId() {
        return mEventActivity.getEventId();
    }


    public String getEventActivityId() {
        return mEventActivity.getId();
    }


    public OvenEventActivity getEventActivity() {
        return mEventActivity;
    }
}
