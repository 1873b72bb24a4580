/*
 * Holds one AD_CREATIVE row: the creative's id, a banned flag and a creation time. All three are
 * set by the constructor, and each can be replaced through its setter.
 */
package works.jubilee.timetree.db;

/**
 * Entity mapped to table "AD_CREATIVE": an ad creative and whether the user banned it.
 */
public class AdCreative {

    private String id;
    /**
     * Read through getBanned rather than an is-prefixed getter.
     */
    private boolean banned;
    private long createdAt;

    public AdCreative(String id, boolean banned, long createdAt) {
        this.id = id;
        this.banned = banned;
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
