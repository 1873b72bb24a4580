/*
 * Persists pending dialog requests in shared preferences: an import-intro flag, two optional
 * calendar ids and an invite request. Each property reads and writes its own keys through the
 * helper on every access, with no in-memory copy. Absent ids are stored by removing the key and
 * read back as null.
 */
package works.jubilee.timetree.dialogmanager

import app.prefs.SharedPreferencesHelper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DialogRequestStore @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
) {
    var importIntroRequest: Boolean
        get() = sharedPreferencesHelper.getBoolean(IMPORT_INTRO_REQUEST, false)
        set(value) {
            sharedPreferencesHelper.apply(IMPORT_INTRO_REQUEST, value)
        }
    /**
     * A stored 0 reads as null, so 0 cannot be kept as a real id; setting null removes the key
     * rather than writing 0.
     */
    var importRequestCalendarId: Long?
        get() = sharedPreferencesHelper.getLong(IMPORT_REQUEST_CALENDAR_ID, 0L).let {
            if (it == 0L) null else it
        }
        set(value) {
            // One editor carries either the put or the remove, and the single apply call below
            // commits it.
            val editor = sharedPreferencesHelper.edit()
            if (value != null) {
                editor.putLong(IMPORT_REQUEST_CALENDAR_ID, value)
            } else {
                editor.remove(IMPORT_REQUEST_CALENDAR_ID)
            }
            editor.apply()
        }
    /**
     * Same zero-as-null rule, under the join-complete key.
     */
    var inviteCompleteRequestCalendarId: Long?
        get() = sharedPreferencesHelper.getLong(JOIN_COMPLETE_REQUEST_CALENDAR_ID, 0L).let {
            if (it == 0L) null else it
        }
        set(value) {
            val editor = sharedPreferencesHelper.edit()
            if (value != null) {
                editor.putLong(JOIN_COMPLETE_REQUEST_CALENDAR_ID, value)
            } else {
                editor.remove(JOIN_COMPLETE_REQUEST_CALENDAR_ID)
            }
            editor.apply()
        }
    var inviteRequest: InviteRequest?
        get() {
            // Returns null if the id is missing or 0, or if the referer is missing, even when the
            // other key is still stored.
            val calendarId = sharedPreferencesHelper.getLong(INVITE_REQUEST_CALENDAR_ID, 0L).let {
                if (it == 0L) null else it
            } ?: return null
            val referer = sharedPreferencesHelper.getString(INVITE_REQUEST_REFERER, null) ?: return null
            return InviteRequest(calendarId, referer)
        }
        set(value) {
            // Both keys are written or removed in separate helper calls, not as one edit.
            if (value != null) {
                sharedPreferencesHelper.apply(INVITE_REQUEST_CALENDAR_ID, value.calendarId)
                sharedPreferencesHelper.apply(INVITE_REQUEST_REFERER, value.referer)
            } else {
                sharedPreferencesHelper.remove(INVITE_REQUEST_CALENDAR_ID)
                sharedPreferencesHelper.remove(INVITE_REQUEST_REFERER)
            }
        }

    data class InviteRequest(
        val calendarId: Long,
        val referer: String
    )

    companion object {
        private const val IMPORT_INTRO_REQUEST = "import_intro_request"
        private const val IMPORT_REQUEST_CALENDAR_ID = "import_request_calendar_id"

        private const val JOIN_COMPLETE_REQUEST_CALENDAR_ID = "join_complete_request_calendar_id"

        private const val INVITE_REQUEST_CALENDAR_ID = "invite_request_calendar_id"
        private const val INVITE_REQUEST_REFERER = "invite_request_referer"
    }
}
