/*
 * Holds read progress for one event: the event id, a long detailReadAt, and the id of the latest
 * activity comment read. It is a plain mutable holder with no logic. The one-argument constructor
 * leaves detailReadAt at 0 and the comment id null, and nothing checks that the id is non-null.
 */
package works.jubilee.timetree.db;

public class EventReadState {
    private String eventId;
    private long detailReadAt;
    private String latestReadEventActivityCommentId;

    public EventReadState() {
    }

    public EventReadState(String eventId) {
        this.eventId = eventId;
    }

    public EventReadState(String eventId, long detailReadAt, String latestReadEventActivityCommentId) {
        this.eventId = eventId;
        this.detailReadAt = detailReadAt;
        this.latestReadEventActivityCommentId = latestReadEventActivityCommentId;
    }

    public long getDetailReadAt() {
        return detailReadAt;
    }

    public String getEventId() {
        return eventId;
    }

    public String getLatestReadEventActivityCommentId() {
        return latestReadEventActivityCommentId;
    }

    public void setDetailReadAt(long detailReadAt) {
        this.detailReadAt = detailReadAt;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setLatestReadEventActivityCommentId(String latestReadEventActivityCommentId) {
        this.latestReadEventActivityCommentId = latestReadEventActivityCommentId;
    }
}
