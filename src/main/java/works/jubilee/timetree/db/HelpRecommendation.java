/*
 * Holds one recommended help entry with its country, tags, reply text, link, optional deactivation
 * time and update time, built either field by field or from a JSON object.
 */
package works.jubilee.timetree.db;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * おすすめヘルプデータ
 */
public class HelpRecommendation {
    private Long id;

    private String country;

    private String tags;

    private String reply;

    private String url;

    /**
     * Stays null when the entry has no deactivation time, as the JSON constructor leaves it for a
     * null or absent key.
     */
    private Long deactivatedAt;

    private Long updatedAt;


    public HelpRecommendation() {
    }

    /**
     * Sets only the id; every other field stays null until its setter is called.
     */
    public HelpRecommendation(Long id) {
        this.id = id;
    }

    public HelpRecommendation(Long id, String country, String tags, String reply,
                              String url, Long deactivatedAt, Long updatedAt) {
        this.id = id;
        this.country = country;
        this.tags = tags;
        this.reply = reply;
        this.url = url;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public HelpRecommendation(JSONObject json) throws JSONException {
        // getLong and getString throw JSONException on a missing key, so every field except
        // deactivated_at must be present.
        id = json.getLong("id");
        country = json.getString("country");
        tags = json.getString("tags");
        reply = json.getString("reply");
        url = json.getString("url");
        // isNull is true for both an absent key and a JSON null, so either case leaves
        // deactivatedAt null.
        if (!json.isNull("deactivated_at")) {
            deactivatedAt = json.getLong("deactivated_at");
        }
        updatedAt = json.getLong("updated_at");
    }
}
