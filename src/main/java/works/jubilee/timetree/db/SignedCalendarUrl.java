/*
 * Holds a URL and signature tied to a calendar id, with a nullable expiry time and a nullable Long
 * id. The JSON constructor takes the calendar id as a separate argument, reads url, signature and
 * expire_date from the object, and leaves id null. The other constructors and setters assign
 * fields directly with no checks.
 */
package works.jubilee.timetree.db;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedCalendarUrl {

    private Long id;
    private Long calendarId;
    private String url;
    private String signature;
    private Long expireAt;

    public SignedCalendarUrl() {
    }

    public SignedCalendarUrl(Long id) {
        this.id = id;
    }

    public SignedCalendarUrl(Long id, Long calendarId, String url, String signature, Long expireAt) {
        this.id = id;
        this.calendarId = calendarId;
        this.url = url;
        this.signature = signature;
        this.expireAt = expireAt;
    }

    public SignedCalendarUrl(long calendarId, JSONObject json) throws JSONException {
        this.calendarId = calendarId;
        this.url = json.getString("url");
        this.signature = json.getString("signature");
        // expire_date must be present and numeric, or a numeric string; otherwise getLong throws
        // JSONException. Its value is stored in expireAt.
        this.expireAt = json.getLong("expire_date");
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public Long getId() {
        return id;
    }

    public String getSignature() {
        return signature;
    }

    public String getUrl() {
        return url;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
