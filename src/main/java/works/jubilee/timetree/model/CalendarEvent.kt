/*
 * Holds one calendar event with a comment and up to three profile strings, and turns it to and
 * from a flat JSONObject with fixed keys. fromJsonObject builds the event from its constructor
 * fields, then feeds the comment and the three profile keys through addComment and addProfile, and
 * last overwrites profileCount with the stored value, so the count may exceed the three slots
 * kept. localStartAt keeps all-day starts as they are and passes other starts through
 * DateTimeUtils.convertToLocalTime.
 */
package works.jubilee.timetree.model

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import works.jubilee.timetree.util.DateTimeUtils

public class CalendarEvent(
    private val context: Context,
    public val eventId: String,
    public val calendarId: Long,
    public val title: String,
    public val note: String,
    public val start: Long,
    public val end: Long,
    public val isAllDay: Boolean,
    public val color: Int
) {
    public var comment: String = ""
        private set

    public var commentProfile: String = ""
        private set
    /**
     * Three fixed slots filled in order by addProfile; unfilled slots stay empty strings, which is
     * what toJSONObject writes for them.
     */
    private val profiles: Array<String> = arrayOf("", "", "")

    /**
     * Counts every addProfile call, not just the stored ones, and is also set directly by
     * fromJsonObject.
     */
    public var profileCount: Int = 0

    public val localStartAt: Long
        get() = if (isAllDay) start else DateTimeUtils.convertToLocalTime(context, start)

    @JvmName("addComment")
    public fun addComment(comment: String, commentProfile: String) {
        this.comment = comment
        this.commentProfile = commentProfile
    }

    @JvmName("addProfile")
    public fun addProfile(profile: String) {
        // Past the third call only the count grows: a fourth profile is dropped and profileCount
        // becomes 4.
        if (profileCount < MAX_PROFILE_SIZE) {
            profiles[profileCount] = profile
        }
        profileCount++
    }

    @JvmName("getProfile")
    public fun getProfile(index: Int): String = if (index < MAX_PROFILE_SIZE) profiles[index] else ""

    public fun toJSONObject(): JSONObject? {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("event_id", eventId)
            jsonObject.put("calendar_id", calendarId)
            jsonObject.put("title", title)
            jsonObject.put("note", note)
            jsonObject.put("is_all_day", isAllDay)
            jsonObject.put("start", start)
            jsonObject.put("end", end)
            jsonObject.put("color", color)
            jsonObject.put("profile_count", profileCount)
            jsonObject.put("comment", comment)
            jsonObject.put("comment_profile", commentProfile)
            jsonObject.put("profile_1", profiles[0])
            jsonObject.put("profile_2", profiles[1])
            jsonObject.put("profile_3", profiles[2])
            return jsonObject
        } catch (e: JSONException) {
            return null
        }
    }

    public companion object {
        private const val MAX_PROFILE_SIZE = 3

        public fun fromJsonObject(context: Context, jsonObject: JSONObject): CalendarEvent? {
            var event: CalendarEvent? = null
            try {
                val eventId = jsonObject.getString("event_id")
                val calendarId = jsonObject.getLong("calendar_id")
                val title = jsonObject.getString("title")
                val note = jsonObject.getString("note")
                val start = jsonObject.getLong("start")
                val end = jsonObject.getLong("end")
                val isAllDay = jsonObject.getBoolean("is_all_day")
                val color = jsonObject.getInt("color")
                event = CalendarEvent(context, eventId, calendarId, title, note, start, end, isAllDay, color)
                event.addComment(jsonObject.getString("comment"), jsonObject.getString("comment_profile"))
                event.addProfile(jsonObject.getString("profile_1"))
                event.addProfile(jsonObject.getString("profile_2"))
                event.addProfile(jsonObject.getString("profile_3"))
                // Replaces the 3 left by the three addProfile calls; a stored count of 5 gives
                // profileCount 5 while getProfile(3) still returns an empty string.
                event.profileCount = jsonObject.getInt("profile_count")
                return event
            } catch (e: JSONException) {
                // Null if a constructor key is missing or malformed; a later failure returns the
                // event with whatever comment and profiles were already set.
                return event
            }
        }
    }
}
