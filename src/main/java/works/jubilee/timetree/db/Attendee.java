package works.jubilee.timetree.db;

/**
 * An attendee row of a shared event: one user of one event and the user's answer (status).
 * The key joins the event id and the user id.
 */
public class Attendee {

    private String id;
    private String eventId;
    private long userId;
    private int status;

    public Attendee() {
    }

    public Attendee(String id, String eventId, long userId, int status) {
        this.id = id;
        this.eventId = eventId;
        this.userId = userId;
        this.status = status;
    }

    public Attendee(String eventId, long userId, int status) {
        this(createId(eventId, userId), eventId, userId, status);
    }

    public static String createId(String eventId, long userId) {
        return eventId + "_" + userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
