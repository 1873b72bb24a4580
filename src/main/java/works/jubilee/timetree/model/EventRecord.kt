/*
 * Holds one event's display data plus up to three profile strings and a single comment, and
 * converts it to and from JSON with fixed keys. Callers build it with the constructor, then call
 * addComment and addProfile. fromJsonObject replays that order and then restores the saved
 * profileCount. The Context is kept only to convert the start times of non-all-day events to local
 * time.
 */
package works.jubilee.timetree.model

import android.content.Context
import works.jubilee.timetree.util.TimeTreeDateUtils
import org.json.JSONException
import org.json.JSONObject

class EventRecord(private val context: Context,
                  val eventId: String,
                  val calendarId: Long,
                  val title: String,
                  val note: String,
                  /**
                   * イベントの開始時間
                   */
                  val start: Long,
                  /**
                   * イベントの終了時間
                   */
                  val end: Long,
                  val isAllDay: Boolean,
                  val color: Int
) {

  /**
   * Counts every addProfile call, even ones past the three stored slots. It is public so
   * deserialization can restore it.
   */
  var profileCount: Int = 0
  var comment: String = ""
    private set
  var commentProfile: String = ""
    private set
  private val profiles = arrayOf("", "", "")

  /**
   * イベントのコメントを追加する
   */
  fun addComment(comment: String, commentProfile: String) {
    this.comment = comment
    this.commentProfile = commentProfile
  }

  /**
   * イベントにプロフィールを追加する（保持するのは先頭の最大3件）
   */
  fun addProfile(profile: String) {
    // Profiles past the third are dropped while the count still rises: five calls keep three
    // profiles and a count of 5.
    if (profileCount < MAX_PROFILE_SIZE) {
      profiles[profileCount] = profile
    }
    ++profileCount
  }

  /**
   * 端末のタイムゾーンに変換された開始時間
   */
  val localStartAt: Long
    get() {
      // All-day start times are returned as stored, without time zone conversion.
      return if (isAllDay) {
        start
      } else TimeTreeDateUtils.convertToLocalTime(context, start)
    }

  /**
   * 指定したインデックスのプロフィールを取得する
   */
  fun getProfile(index: Int): String {
    // An index of 3 or above gives an empty string rather than failing.
    return if (index < MAX_PROFILE_SIZE) {
      profiles[index]
    } else ""
  }

  fun toJSONObject(): JSONObject? {
    try {
      val obj = JSONObject()
      obj.put("event_id", eventId)
      obj.put("calendar_id", calendarId)
      obj.put("title", title)
      obj.put("note", note)
      obj.put("is_all_day", isAllDay)
      obj.put("start", start)
      obj.put("end", end)
      obj.put("color", color)
      obj.put("profile_count", profileCount)
      obj.put("comment", comment)
      obj.put("comment_profile", commentProfile)
      obj.put("profile_1", profiles[0])
      obj.put("profile_2", profiles[1])
      obj.put("profile_3", profiles[2])
      return obj
    } catch (e: JSONException) {
      return null
    }
  }

  companion object{
    private const val MAX_PROFILE_SIZE = 3
    fun fromJsonObject(context: Context, jsonObject: JSONObject): EventRecord? {
      // Stays null if a required key is missing before construction; a later JSONException returns
      // the partly filled record.
      var eventRecord: EventRecord? = null
      try {
        val eventId = jsonObject.getString("event_id")
        val calendarId = jsonObject.getLong("calendar_id")
        val title = jsonObject.getString("title")
        val note = jsonObject.getString("note")
        val start = jsonObject.getLong("start")
        val end = jsonObject.getLong("end")
        val isAllDay = jsonObject.getBoolean("is_all_day")
        val color = jsonObject.getInt("color")
        eventRecord = EventRecord(context, eventId, calendarId, title, note, start, end, isAllDay, color)
        val comment = jsonObject.getString("comment")
        val commentProfile = jsonObject.getString("comment_profile")
        eventRecord.addComment(comment, commentProfile)
        val profile1 = jsonObject.getString("profile_1")
        eventRecord.addProfile(profile1)
        val profile2 = jsonObject.getString("profile_2")
        eventRecord.addProfile(profile2)
        val profile3 = jsonObject.getString("profile_3")
        eventRecord.addProfile(profile3)
        // Overrides the count of 3 left by the addProfile calls with the saved total.
        eventRecord.profileCount = jsonObject.getInt("profile_count")
      } catch (e: JSONException) {
        // NO OP
      }
      return eventRecord
    }
  }
}
