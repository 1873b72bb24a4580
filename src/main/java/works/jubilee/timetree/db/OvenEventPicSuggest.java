/*
 * Records a suggestion time and three flags for one event id: accepted, refused and posted. Each
 * setter writes its flag on its own, so nothing here keeps accepted and refused from both being
 * true.
 */
package works.jubilee.timetree.db;

public class OvenEventPicSuggest {

    /**
     * A String key that stays null after the no-arg constructor.
     */
    private String eventId;
    /**
     * Stays 0 until set.
     */
    private long suggestedAt;
    private boolean isAccept;
    private boolean isRefuse;
    private boolean isPosted;

    public OvenEventPicSuggest() {
    }

    public OvenEventPicSuggest(String eventId) {
        this.eventId = eventId;
    }

    public OvenEventPicSuggest(String eventId, long suggestedAt, boolean isAccept, boolean isRefuse, boolean isPosted) {
        this.eventId = eventId;
        this.suggestedAt = suggestedAt;
        this.isAccept = isAccept;
        this.isRefuse = isRefuse;
        this.isPosted = isPosted;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getSuggestedAt() {
        return suggestedAt;
    }

    public void setSuggestedAt(long suggestedAt) {
        this.suggestedAt = suggestedAt;
    }

    /**
     * The getters are named getIsX rather than isX.
     */
    public boolean getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
    }

    public boolean getIsRefuse() {
        return isRefuse;
    }

    public void setIsRefuse(boolean isRefuse) {
        this.isRefuse = isRefuse;
    }

    public boolean getIsPosted() {
        return isPosted;
    }

    public void setIsPosted(boolean isPosted) {
        this.isPosted = isPosted;
    }

}
