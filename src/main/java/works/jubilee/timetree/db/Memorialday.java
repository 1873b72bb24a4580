/*
 * Holds one memorial-day record: country, title, code, start and end times, a workday flag, an
 * optional attachment and deactivation time, and an update time. Records are built field by field
 * through setters or the full constructor, or parsed from a JSON object by the last constructor.
 */
package works.jubilee.timetree.db;

import org.json.JSONException;
import org.json.JSONObject;

public class Memorialday {

    private Long id;
    private String countryIso;
    private String title;
    private int code;
    private long startAt;
    private long endAt;
    private boolean workDay;
    /**
     * Null when the JSON has no attachment.
     */
    private String attachment;
    /**
     * A boxed Long, so null can mean no deactivation time. The JSON constructor leaves it null
     * when the key is missing or null.
     */
    private Long deactivatedAt;
    private long updatedAt;

    /**
     * Leaves the id null, the numbers at 0, the flag false and the strings null.
     */
    public Memorialday() {
    }

    public Memorialday(Long id) {
        this.id = id;
    }

    public Memorialday(Long id, String countryIso, String title, int code, long startAt, long endAt, boolean workDay, String attachment, Long deactivatedAt, long updatedAt) {
        this.id = id;
        this.countryIso = countryIso;
        this.title = title;
        this.code = code;
        this.startAt = startAt;
        this.endAt = endAt;
        this.workDay = workDay;
        this.attachment = attachment;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public boolean getWorkDay() {
        return workDay;
    }

    public void setWorkDay(boolean workDay) {
        this.workDay = workDay;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The keys id, country_iso, title, code, start_at, end_at, workday and updated_at are
     * required. If any is missing or has the wrong type, JSONException is thrown and no object is
     * built.
     */
    public Memorialday(JSONObject json) throws JSONException {
        this.id = json.getLong("id");
        this.countryIso = json.getString("country_iso");
        this.title = json.getString("title");
        this.code = json.getInt("code");
        this.startAt = json.getLong("start_at");
        this.endAt = json.getLong("end_at");
        // The JSON key is "workday", all lowercase, not workDay.
        this.workDay = json.getBoolean("workday");

        // isNull is true for both a missing key and a JSON null, so either case leaves the field
        // null.
        if (!json.isNull("attachment")) {
            this.attachment = json.getString("attachment");
        }
        if (!json.isNull("deactivated_at")) {
            this.deactivatedAt = json.getLong("deactivated_at");
        }
        this.updatedAt = json.getLong("updated_at");
    }

}
