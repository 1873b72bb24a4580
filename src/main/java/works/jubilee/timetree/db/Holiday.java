/*
 * Holds one holiday: a country code, title, int code, start and end longs, a workday flag, an
 * optional attachment and deactivation time, and an update time. Objects can be built field by
 * field or from a JSON object whose snake_case keys map onto these fields. No constructor or
 * setter checks one field against another, for example startAt against endAt.
 */
package works.jubilee.timetree.db;

import org.json.JSONException;
import org.json.JSONObject;

public class Holiday {

    private Long id;
    private String countryIso;
    private String title;
    private int code;
    private long startAt;
    private long endAt;
    private boolean workDay;
    private String attachment;
    /**
     * Boxed so it can be null. The JSON constructor leaves it null when deactivated_at is absent
     * or JSON null.
     */
    private Long deactivatedAt;
    private long updatedAt;

    public Holiday() {
    }

    public Holiday(Long id) {
        this.id = id;
    }

    public Holiday(Long id, String countryIso, String title, int code, long startAt, long endAt, boolean workDay, String attachment, Long deactivatedAt, long updatedAt) {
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

    public Holiday(JSONObject json) throws JSONException {
        // Each get call throws JSONException if its key is missing or can't be coerced, so an
        // incomplete object fails partway through construction. The keys id, country_iso, title,
        // code, start_at, end_at, workday and updated_at are all required.
        id = json.getLong("id");
        countryIso = json.getString("country_iso");
        title = json.getString("title");
        code = json.getInt("code");
        startAt = json.getLong("start_at");
        endAt = json.getLong("end_at");
        workDay = json.getBoolean("workday");
        // isNull treats a missing key and an explicit JSON null the same way, so attachment stays
        // null in both cases.
        if (!json.isNull("attachment")) {
            attachment = json.getString("attachment");
        }
        if (!json.isNull("deactivated_at")) {
            deactivatedAt = json.getLong("deactivated_at");
        }
        updatedAt = json.getLong("updated_at");
    }

    public String getAttachment() {
        return attachment;
    }

    public int getCode() {
        return code;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public Long getId() {
        return id;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean getWorkDay() {
        return workDay;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWorkDay(boolean workDay) {
        this.workDay = workDay;
    }

}
