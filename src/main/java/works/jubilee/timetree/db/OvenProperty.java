/*
 * Holds one property row and parses its stored JSON text lazily into a value object and lists of
 * target language and country strings. The raw fields map to OVEN_PROPERTY columns through
 * OvenPropertyDao, and data keeps the whole JSON text. getValue, getTargetLangs and
 * getTargetCountries each call parseData before returning the cached results, so the text is
 * parsed at most once per data value. setData clears that cache so the next getter parses the new
 * text.
 */
package works.jubilee.timetree.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.util.Logger;

public class OvenProperty {

    // Parsed data
    private volatile boolean isParsed = false;
    /**
     * These are the results returned when data lacks a key or fails to parse: an empty object and
     * empty lists.
     */
    private JSONObject value = new JSONObject();
    private List<String> targetLanguages = new ArrayList<>();
    private List<String> targetCountries = new ArrayList<>();

    private Long id;
    private String data;
    private Long deactivatedAt;
    private Long updatedAt;
    private Long createdAt;

    public OvenProperty() {
    }

    public OvenProperty(Long id) {
        this.id = id;
    }

    public OvenProperty(Long id, String data, Long deactivatedAt, Long updatedAt, Long createdAt) {
        this.id = id;
        this.data = data;
        this.deactivatedAt = deactivatedAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
    }

    public OvenProperty(JSONObject json) throws JSONException {
        id = json.getLong("id");
        // Keeps the full object text, including id and timestamps, so parseData can later read
        // value, target_langs and target_countries from it.
        data = json.toString();
        // A missing key and a JSON null both leave deactivatedAt null. The keys updated_at and
        // created_at are required and throw if absent.
        if (!json.isNull("deactivated_at")) {
            deactivatedAt = json.getLong("deactivated_at");
        }
        updatedAt = json.getLong("updated_at");
        createdAt = json.getLong("created_at");
    }

    private void parseData() {
        // The volatile flag lets threads skip the lock once parsing is done. The second check
        // inside the lock stops two threads that both saw false from both parsing, which would add
        // every list entry twice.
        if (!isParsed) {
            synchronized (this) {
                if (!isParsed) {
                    // This is set after parsing, even when it fails, so a JSONException is logged
                    // once and not retried. Whatever was added before the failure stays.
                    try {
                        // A data string that is not a JSON object throws here, and the empty
                        // defaults are kept.
                        JSONObject json = new JSONObject(data);
                        if (!json.isNull("value")) {
                            value = json.getJSONObject("value");
                        }
                        if (!json.isNull("target_langs")) {
                            JSONArray targetLangs = json.getJSONArray("target_langs");
                            // For example, target_langs ["ja","en"] appends "ja" then "en" to
                            // targetLanguages, in array order.
                            for (int i = 0; i < targetLangs.length(); i++) {
                                targetLanguages.add(targetLangs.getString(i));
                            }
                        }
                        if (!json.isNull("target_countries")) {
                            JSONArray targetCountries = json.getJSONArray("target_countries");
                            for (int i = 0; i < targetCountries.length(); i++) {
                                this.targetCountries.add(targetCountries.getString(i));
                            }
                        }
                    } catch (JSONException e) {
                        Logger.e(e);
                    }
                    isParsed = true;
                }
            }
        }
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getData() {
        return data;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    public Long getId() {
        return id;
    }

    public List<String> getTargetCountries() {
        parseData();
        return targetCountries;
    }

    public List<String> getTargetLangs() {
        parseData();
        return targetLanguages;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public JSONObject getValue() {
        parseData();
        return value;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(String data) {
        synchronized (this) {
            // Holding the same lock as parseData makes setData wait for a running parse, so no
            // parse can write old results into the new lists. Because the lists are replaced
            // rather than cleared, a list returned earlier keeps its old contents.
            isParsed = false;
            this.data = data;
            value = new JSONObject();
            targetLanguages = new ArrayList<>();
            targetCountries = new ArrayList<>();
        }
    }

    public void setDeactivatedAt(Long deactivatedAt) {
        this.deactivatedAt = deactivatedAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

}
