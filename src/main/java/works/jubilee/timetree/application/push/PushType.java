/*
 * Maps the numeric "t" code of a push payload to a push kind, grouped by hundreds: 100 general,
 * 2xx events, 3xx activity and membership, 4xx requests and invitations, 5xx public calendars.
 * Lookup is a linear scan, and codes with no match fall back to UNKNOWN.
 */
package works.jubilee.timetree.application.push;

public enum PushType {
    NOTIFICATION(100),

    EVENT_CREATE(200),
    EVENT_EDIT(201),
    EVENT_DELETE(202),
    PUBLIC_EVENT_EDIT(203),
    PUBLIC_EVENT_DELETE(204),
    ACTIVITY_CREATE(300),
    CALENDAR_JOIN(301),
    CALENDAR_LEAVE(302),
    ACTIVITY_UPDATE(303),
    FRIEND_REQUEST(400),

    SHARED_EVENT_INVITATION(401),

    PUBLIC_CALENDAR_EDIT(500),
    PUBLIC_CALENDAR_EVENT_CREATE(501),
    PUBLIC_CALENDAR_EVENT_EDIT(502),
    PUBLIC_CALENDAR_EVENT_DELETE(503),
    PUBLIC_CALENDAR_MEMBER_ADD(504),
    PUBLIC_CALENDAR_MEMBER_KICKED(505),
    PUBLIC_CALENDAR_DELETE(506),

    FACEBOOK_NOTICE(1000),
    UNKNOWN(-1)
    ;

    private int mId;
    private PushType(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Example: get(502) returns PUBLIC_CALENDAR_EVENT_EDIT, while get(999) and get(-1) both return
     * UNKNOWN.
     */
    public static PushType get(int id) {
        for(PushType type: values()) {
            if(type.getId() == id) {
                return type;
            }
        }
            return UNKNOWN;
    }
}
