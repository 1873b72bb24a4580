/*
 * Holds ad settings parsed once from a server JSON response: ad unit ids for two placements,
 * template ids, targeting key-values per category plus shared demographics, and placement rules
 * (required count, steps and loop step). The constructor reads every key with strict getters, so
 * any missing key throws JSONException and no partial object is produced. Each instance records
 * when it was built and counts as expired 30 minutes later.
 */
package works.jubilee.timetree.repository.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigs {

    private static final long AD_CONFIGS_LIFETIME_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private static final String MY_SCHEDULE_CATEGORY_KEY = "0";

    private final ArrayList<String> templateIds = new ArrayList<>();
    /**
     * Placement step values, kept in response order; getInitialStep uses the first one.
     */
    private final ArrayList<Integer> steps = new ArrayList<>();

    private final HashMap<String, ArrayList<String>> unitIds = new HashMap<>(); // key: individual, myschedule
    private final Map<String, String> demographics = new HashMap<>();
    /**
     * Maps a category id string to that category's own targeting key-values; the key "0" holds the
     * my-schedule entry.
     */
    private final Map<String, Map<String, String>> categories = new HashMap<>();
    private final String adRequestId;
    private final long createdAt;
    private final int requiredItemCount;
    private final int loopStep;

    public AdConfigs(JSONObject jsonObject) throws JSONException {
        final JSONObject dfpObject = jsonObject.getJSONObject("dfp");

        final JSONObject adUnitIdObject = dfpObject.getJSONObject("ad_unit_ids");
        final JSONArray individualObjects = adUnitIdObject.getJSONArray("individual");
        final JSONArray myScheduleObjects = adUnitIdObject.getJSONArray("myschedule");
        final ArrayList<String> individualUnitIds = new ArrayList<>();
        final ArrayList<String> myScheduleUnitIds = new ArrayList<>();

        for (int i = 0; i < individualObjects.length(); i++) {
            individualUnitIds.add(individualObjects.getString(i));
        }
        for (int i = 0; i < myScheduleObjects.length(); i++) {
            myScheduleUnitIds.add(myScheduleObjects.getString(i));
        }
        // Both keys are always filled here, so getUnitIds never returns null for a successfully
        // built object.
        unitIds.put("individual", individualUnitIds);
        unitIds.put("myschedule", myScheduleUnitIds);

        final JSONArray templatesArray = dfpObject.getJSONArray("template_ids");
        for (int i = 0; i < templatesArray.length(); i++) {
            templateIds.add(templatesArray.getString(i));
        }

        final JSONObject demographicObject = dfpObject.getJSONObject("demographic");
        final Iterator<String> demographicKeys = demographicObject.keys();
        while (demographicKeys.hasNext()) {
            final String key = demographicKeys.next();
            demographics.put(key, demographicObject.getString(key));
        }

        final JSONObject categoryObjects = dfpObject.getJSONObject("category");
        final Iterator<String> categoryIds = categoryObjects.keys();
        while (categoryIds.hasNext()) {
            final String category = categoryIds.next();
            final JSONObject categoryObject = categoryObjects.getJSONObject(category);
            final Iterator<String> keys = categoryObject.keys();
            final HashMap<String, String> keyValues = new HashMap<>();
            while (keys.hasNext()) {
                final String key = keys.next();
                keyValues.put(key, categoryObject.getString(key));
            }
            categories.put(category, keyValues);
        }

        final JSONObject placingObject = jsonObject.getJSONObject("placing");
        requiredItemCount = placingObject.getInt("require");
        loopStep = placingObject.getInt("loop_step");

        final JSONArray stepArray = placingObject.getJSONArray("steps");
        for (int i = 0; i < stepArray.length(); i++) {
            steps.add(stepArray.getInt(i));
        }

        adRequestId = jsonObject.getString("request_id");
        // createdAt is the local time when parsing finished, not a value from the response.
        this.createdAt = System.currentTimeMillis();
    }

    public ArrayList<String> getUnitIds(long categoryId) {
        // -20 identifies the "my schedule" calendar
        if (categoryId == -20L) {
            return unitIds.get("myschedule");
        } else {
            return unitIds.get("individual");
        }
    }

    /**
     * The getters return the stored lists and maps themselves, so changes made by a caller are
     * seen by every later read.
     */
    public ArrayList<String> getTemplateIds() {
        return templateIds;
    }

    /**
     * True once more than 30 minutes (1,800,000 ms) have passed since construction. For example,
     * an object created at t=0 is still valid at exactly 1,800,000 and expired at 1,800,001.
     */
    boolean isExpired() {
        return this.createdAt + AD_CONFIGS_LIFETIME_MILLIS < System.currentTimeMillis();
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public ArrayList<Integer> getSteps() {
        return steps;
    }

    public int getLoopStep() {
        return loopStep;
    }

    public int getRequiredItemCount() {
        return requiredItemCount;
    }

    /**
     * Builds the targeting for one calendar category. The my-schedule id uses the "0" entry, other
     * ids use their own entry if present, and unknown ids start empty.
     */
    public Map<String, String> getTargetingKeyValues(long categoryId) {
        final Map<String, String> internalTargeting;
        if (categoryId == -20L) {
            internalTargeting = categories.get(MY_SCHEDULE_CATEGORY_KEY);

        } else if (categories.containsKey(String.valueOf(categoryId))) {
            internalTargeting = categories.get(String.valueOf(categoryId));

        } else {
            internalTargeting = null;
        }

        // When a category is found, a copy of the stored map is returned and receives the
        // demographics. Changes made by callers therefore do not persist in categories.
        final Map<String, String> targeting = internalTargeting != null ? new HashMap<>(internalTargeting) : new HashMap<>();
        // Demographics are added last, so on a shared key the demographic value wins. For example,
        // category {"age":"x"} with demographics {"age":"y"} gives "y".
        targeting.putAll(demographics);

        return targeting;
    }

    public Map<String, Map<String, String>> getCategories() {
        return categories;
    }

    /**
     * With an empty steps list the loop step is used instead. For example, steps [] with loop_step
     * 5 gives 5, and steps [3, 8] give 3.
     */
    int getInitialStep() {
        return getSteps().isEmpty() ? getLoopStep() : getSteps().get(0);
    }
}
