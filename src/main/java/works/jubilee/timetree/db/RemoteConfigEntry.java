/*
 * Holds one remote configuration record: an id, three timestamps and a JSON text in data. The
 * value object and the language and country lists start empty and are filled from data by
 * parseData, at most once per instance, when one of their getters first runs. The JSONObject
 * constructor keeps the whole entry as data, so parsing reads its value, target_langs and
 * target_countries keys from that same text.
 */
package works.jubilee.timetree.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigEntry {

  private Long id;
  private String data;
  private Long deactivatedAt;
  private Long updatedAt;
  private Long createdAt;
  /**
   * Volatile so that a thread which sees true on the unlocked check also sees the value and list
   * contents written before it.
   */
  private volatile boolean isParsed = false;
  private JSONObject value;
  private List<String> targetLanguages;
  private List<String> targetCountries;

  // Parses the stored JSON data lazily, only once.
  private void parseData() {
    if (isParsed) {
      return;
    }

    synchronized (this) {
      // Checked again under the lock because another thread may have parsed while this one waited.
      // A second run would append every language and country again.
      if (isParsed) {
        return;
      }
      // This is set once parsing ends, even if it failed, so a failed parse is never retried. A later
      // setData also never reparses.
      try {
        JSONObject dataJson = new JSONObject(data);
        // isNull is true both for a missing key and for a JSON null, so either case leaves value
        // as the empty object from the constructor.
        if (!dataJson.isNull("value")) {
          value = dataJson.getJSONObject("value");
        }
        if (!dataJson.isNull("target_langs")) {
          JSONArray targetLangs = dataJson.getJSONArray("target_langs");
          for (int i = 0; i < targetLangs.length(); i++) {
            // If parsing stops part way, the entries already appended and any value already set
            // are kept.
            targetLanguages.add(targetLangs.getString(i));
          }
        }
        if (!dataJson.isNull("target_countries")) {
          JSONArray targetCountries = dataJson.getJSONArray("target_countries");
          for (int i = 0; i < targetCountries.length(); i++) {
            this.targetCountries.add(targetCountries.getString(i));
          }
        }
      } catch (JSONException e) {
        // The error is only logged, so the getters then return whatever was filled, at worst the
        // empty defaults.
        timber.log.Timber.e(e);
      } finally {
        isParsed = true;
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
    // Returns the field itself, not a copy, so a change one caller makes is seen by all later
    // callers.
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
    this.data = data;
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

  public RemoteConfigEntry() {
    isParsed = false;
    this.value = new JSONObject();
    this.targetLanguages = new ArrayList<>();
    this.targetCountries = new ArrayList<>();
  }

  public RemoteConfigEntry(Long id) {
    this.id = id;
    this.value = new JSONObject();
    this.targetLanguages = new ArrayList<>();
    this.targetCountries = new ArrayList<>();
  }

  public RemoteConfigEntry(Long id, String data, Long deactivatedAt, Long updatedAt, Long createdAt) {
    this.id = id;
    this.data = data;
    this.deactivatedAt = deactivatedAt;
    this.updatedAt = updatedAt;
    this.createdAt = createdAt;
    this.value = new JSONObject();
    this.targetLanguages = new ArrayList<>();
    this.targetCountries = new ArrayList<>();
  }

  /**
   * Throws JSONException when id, updated_at or created_at is missing or cannot be read as a long.
   * deactivated_at stays null when it is absent or JSON null.
   */
  public RemoteConfigEntry(JSONObject entry) throws JSONException {
    this.value = new JSONObject();
    this.targetLanguages = new ArrayList<>();
    this.targetCountries = new ArrayList<>();
    this.id = entry.getLong("id");
    // The whole entry, id and timestamps included, becomes data for parseData to read later.
    this.data = entry.toString();
    if (!entry.isNull("deactivated_at")) {
      this.deactivatedAt = entry.getLong("deactivated_at");
    }
    this.updatedAt = entry.getLong("updated_at");
    this.createdAt = entry.getLong("created_at");
  }
}
