/*
 * Parses an invitation activity payload into three counts and a list of event activities, setting
 * each activity's calendar to the given calendarId. The constructor does all the work and the
 * getters only read what it stored. A JSONException stops parsing where it happens and is only
 * logged. Fields read before the failure keep their values. Everything after it keeps its default:
 * zero counts, and a list holding only the activities added so far.
 */
package works.jubilee.timetree.db;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.util.Logger;

public class InvitationActivities {
    private  List<OvenEventActivity> mEventActivities = new ArrayList<>();
    private int mCommentCount = 0;
    private int mImageCount = 0;
    private int mLikeCount = 0;

    public InvitationActivities(JSONObject json, long calendarId, long userId) {
        try {
            // A missing key or a JSON null leaves the count at 0, the same value a failed parse
            // would leave.
            if (!json.isNull("comment_count")) {
                mCommentCount = json.getInt("comment_count");
            }
            if (!json.isNull("image_count")) {
                mImageCount = json.getInt("image_count");
            }
            if (!json.isNull("like_count")) {
                mLikeCount = json.getInt("like_count");
            }
            if (!json.isNull("event_activities")) {
                JSONArray eventActivities = json.getJSONArray("event_activities");
                // If item i cannot be read or parsed, the exception leaves the loop, so items
                // before i stay in the list and items from i on are dropped.
                for (int i = 0; i < eventActivities.length(); i++) {
                    JSONObject object = eventActivities.getJSONObject(i);
                    // Every activity is put in the calendarId passed to this constructor (the
                    // activity JSON names its author itself).
                    OvenEventActivity activity = OvenEventActivity.createFromRemote(object);
                    activity.setCalendarId(calendarId);
                    mEventActivities.add(activity);
                }
            }
        } catch (JSONException e) {
            // The exception is swallowed here, so callers always get an object and cannot tell a
            // partial parse from a complete one.
            Logger.e(e);
        }
    }

    public List<OvenEventActivity> getEventActivities() {
        // Returns the field itself, so callers that change the list change this object's state.
        return mEventActivities;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getImageCount() {
        return mImageCount;
    }

    public int getLikeCount() {
        return mLikeCount;
    }
}
