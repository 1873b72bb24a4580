/*
 * A mutable record of one search keyword with a creation time and a nullable Long id; it can be
 * built empty, by id alone, or with every field.
 */
package works.jubilee.timetree.db;

public class EventSearchHistory {

    /**
     * Boxed Long, so the id can be null; the no-argument constructor leaves it null.
     */
    private Long id;

    private String keyword;

    private long createdAt;

    public EventSearchHistory() {
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public Long getId() {
        return this.id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public EventSearchHistory(Long id) {
        this.id = id;
    }

    public EventSearchHistory(Long id, String keyword, long createdAt) {
        this.id = id;
        this.keyword = keyword;
        this.createdAt = createdAt;
    }

}
