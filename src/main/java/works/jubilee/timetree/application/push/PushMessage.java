/*
 * Parses an incoming push payload map into typed fields. Nearly everything comes from a JSON
 * string under "extra": protocol version and type are required, while ids fall back to 0 or an
 * empty string. Title and body have fallbacks, and the alert flag comes from the outer map.
 */
package works.jubilee.timetree.application.push;

import com.zendesk.sdk.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.application.PreferencesKeySet;

public class PushMessage {
    private PushType pushType;
    private long userId;
    private long calendarId;
    private String eventId;
    private long norroTiaId;
    private long publicEventId;
    private long channelId;
    private int protocolVersion;
    private String title;
    private String message;

    private boolean pushAlert;

    /**
     * Throws JSONException when "extra" is not valid JSON or lacks an integer "v" or "t".
     */
    PushMessage(Map<String, String> params) throws JSONException {
        String extraStr = params.get("extra");

        JSONObject json = new JSONObject(extraStr);
        protocolVersion = json.getInt("v");
        // An unlisted type code becomes PushType.UNKNOWN rather than failing.
        pushType = PushType.get(json.getInt("t"));
        userId = json.optLong("u", 0L);
        calendarId = json.optLong("c", 0L);
        // Unlike the numeric ids, a missing event id is an empty string, not null.
        eventId = json.optString("e");

        norroTiaId = json.optLong("pc");
        publicEventId = json.optLong("pe");
        channelId = json.optLong("ch");

        // Without a "title" key the app name resource is used as the title.
        title = json.optString("title", PreferencesKeySet.getString(R.string.app_name));

        // A missing "body" falls back to the outer "message" entry, which may itself be null.
        message = json.optString("body", params.get("message"));

        // Only the exact string "true" sets the flag; "TRUE", "1" or a missing key leave it false.
        pushAlert = "true".equals(params.get("push_alert"));
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    PushType getPushType() {
        return pushType;
    }

    public long getUserId() {
        return userId;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getEventId() {
        return eventId;
    }

    public long getNorroTiaId() {
        return norroTiaId;
    }

    public long getPublicEventId() {
        return publicEventId;
    }

    public long getChannelId() {
        return channelId;
    }

    public boolean getPushAlert() {
        return pushAlert;
    }
}
