/*
 * Holds one suggestion record keyed by an event id, with a long suggestedAt and three boolean
 * flags for accept, refuse and posted. It is a plain mutable holder. No code here ties the flags
 * together, so any combination, including accepted and refused at once, can be stored. The
 * one-argument constructor leaves suggestedAt at 0 and all flags false.
 */
package works.jubilee.timetree.db;

public class EventSuggestion2 {

    private String eventId;
    private long suggestedAt;
    private boolean isAccept;
    private boolean isRefuse;
    private boolean isPosted;

    public EventSuggestion2() {
    }

    public EventSuggestion2(String eventId) {
        this.eventId = eventId;
    }

    public EventSuggestion2(String eventId, long suggestedAt, boolean isAccept, boolean isRefuse, boolean isPosted) {
        this.eventId = eventId;
        this.suggestedAt = suggestedAt;
        this.isAccept = isAccept;
        this.isRefuse = isRefuse;
        this.isPosted = isPosted;
    }

    public String getEventId() {
        return eventId;
    }

    public boolean getIsAccept() {
        return isAccept;
    }

    public boolean getIsPosted() {
        return isPosted;
    }

    public boolean getIsRefuse() {
        return isRefuse;
    }

    public long getSuggestedAt() {
        return suggestedAt;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
    }

    public void setIsPosted(boolean isPosted) {
        this.isPosted = isPosted;
    }

    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public void setSuggestedAt(long suggestedAt) {
        this.suggestedAt = suggestedAt;
    }
}
