/*
 * Copies the calendar id, event id and activity id out of an OvenEventActivity at construction and
 * keeps no reference to the activity.
 */
package works.jubilee.timetree.constant.eventbus;

import works.jubilee.timetree.db.OvenEventActivity;

public class EBEventActivityDelete extends EBBaseCalendarUpdate {

    private String mEventId;
    private String mEventActivityId;

    /**
     * The activity must be non-null because its getters are called at once.
     */
    public EBEventActivityDelete(OvenEventActivity eventActivity) {
        super(eventActivity.getCalendarId());
        mEventId = eventActivity.getEventId();
        mEventActivityId = eventActivity.getId();
    }

    public String getEventId() {
        return mEventId;
    }

    public String getEventActivityId() {
        return mEventActivityId;
    }
}
