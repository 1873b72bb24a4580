/*
 * Holds one event for an app widget: ids, title, note, times, all-day flag, color, a single
 * comment with its profile string, and up to three profile strings plus the full profile count.
 * addProfile fills the fixed slots while counting every call. fromJsonObject re-adds the three
 * stored slots, then restores the saved count. toJSONObject and fromJsonObject use the same keys.
 */
package works.jubilee.timetree.model;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.util.CalendarUtils;

public class AppWidgetEvent {
    /**
     * The profiles array and the profile_1 to profile_3 JSON keys both rely on exactly three
     * slots.
     */
    private static final int MAX_PROFILE_SIZE = 3;
    private String eventId;
    private long calendarId;
    private String title;
    private String note = "";      // null許可
    private boolean isAllDay;
    private long start;
    private long end;
    private int color;
    private String comment = "";    // null許可
    private String commentProfile = "";
    private String[] profiles = {"", "", ""};
    /**
     * May exceed three, because it counts every addProfile call or holds a restored total.
     */
    private int profileCount;

    public AppWidgetEvent(String eventId, long calendarId, String title, String note, long start, long end, boolean isAllDay, int color) {
        this.eventId = eventId;
        this.calendarId = calendarId;
        this.title = title;
        this.note = note;
        this.isAllDay = isAllDay;
        this.start = start;
        this.end = end;
        this.color = color;
        this.profileCount = 0;
    }

    public String getEventId() {
        return eventId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * All-day starts are returned unchanged. Timed starts go through
     * CalendarUtils.convertToLocalTime.
     */
    public long getLocalStartAt() {
        if (isAllDay) {
            return start;
        } else {
            return CalendarUtils.convertToLocalTime(start);
        }
    }

    public int getColor() {
        return color;
    }

    public String getNote() {
        return note;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentProfile() {
        return commentProfile;
    }

    public void addProfile(String url) {
        // After three profiles only the count grows, so a fourth call stores nothing but sets the
        // count to 4.
        if (profileCount < MAX_PROFILE_SIZE) {
            profiles[profileCount] = url;
        }
        profileCount += 1;
    }

    public String getProfile(int index) {
        // Indexes of three or more return an empty string instead of throwing.
        if (index < MAX_PROFILE_SIZE) {
            return profiles[index];
        }
        return "";
    }

    /**
     * Replaces any earlier comment, so only one comment and its profile are kept.
     */
    public void addComment(String comment, String profile) {
        this.comment = comment;
        this.commentProfile = profile;
    }

    public void setProfileCount(int profileCount) {
        this.profileCount = profileCount;
    }

    public int getProfileCount() {
        return profileCount;
    }

    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event_id", eventId);
            jsonObject.put("calendar_id", calendarId);
            jsonObject.put("title", title);
            jsonObject.put("note", note);
            jsonObject.put("is_all_day", isAllDay);
            jsonObject.put("start", start);
            jsonObject.put("end", end);
            jsonObject.put("color", color);
            jsonObject.put("profile_count", profileCount);
            jsonObject.put("comment", comment);
            jsonObject.put("comment_profile", commentProfile);
            jsonObject.put("profile_1", profiles[0]);
            jsonObject.put("profile_2", profiles[1]);
            jsonObject.put("profile_3", profiles[2]);
            return jsonObject;
        } catch (JSONException e) {
            // Returns null if JSON building fails.
            return null;
        }
    }

    public static AppWidgetEvent fromJsonObject(JSONObject data) {
        try {
            AppWidgetEvent appWidgetEvent = new AppWidgetEvent(data.getString("event_id"), data.getLong("calendar_id"), data.getString("title"), data.getString("note"), data.getLong("start"), data.getLong("end"), data.getBoolean("is_all_day"), data.getInt("color"));
            appWidgetEvent.addComment(data.getString("comment"), data.getString("comment_profile"));
            appWidgetEvent.addProfile(data.getString("profile_1"));
            appWidgetEvent.addProfile(data.getString("profile_2"));
            appWidgetEvent.addProfile(data.getString("profile_3"));
            // The three addProfile calls leave the count at 3, and this restores the saved total.
            appWidgetEvent.setProfileCount(data.getInt("profile_count"));
            return appWidgetEvent;
        } catch (JSONException e) {
            // Any missing or mistyped key makes the whole event null.
            return null;
        }
    }
}
