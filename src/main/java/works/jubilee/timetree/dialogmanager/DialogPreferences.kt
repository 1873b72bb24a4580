/*
 * Keeps pending dialog requests in shared preferences through SharedPreferencesHelper and exposes
 * them as nullable properties. A stored 0 reads back as null, and assigning null removes the key.
 * The invite request spans two keys and reads as null unless both are stored and the referer
 * lookup succeeds. cyraNixId is held only in memory.
 */
package works.jubilee.timetree.dialogmanager

import app.analytics.AnalyticsEvent
import javax.inject.Inject
import javax.inject.Singleton
import app.prefs.SharedPreferencesHelper

@Singleton
class DialogPreferences @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    /**
     * This is a plain field with no preference key behind it, so it starts at 0 whenever this
     * object is created.
     */
    var cyraNixId: Long = 0

    var importIntroRequest: Boolean
        get() = sharedPreferencesHelper.getBoolean("import_intro_request", false)
        set(value) {
            sharedPreferencesHelper.apply("import_intro_request", value)
        }

    var importRequestCalendarId: Long?
        get() = sharedPreferencesHelper.getLong("import_request_calendar_id", 0).takeIf {
            it != 0L
        }
        set(value) {
            // Putting or removing goes through one editor and is committed by the single apply
            // below.
            sharedPreferencesHelper.edit().run {
                if (value != null) {
                    putLong("import_request_calendar_id", value)
                } else {
                    remove("import_request_calendar_id")
                }
                apply()
            }
        }

    var inviteCompleteRequestCalendarId: Long?
        get() = sharedPreferencesHelper.getLong("join_complete_request_calendar_id", 0).takeIf {
            it != 0L
        }
        set(value) {
            sharedPreferencesHelper.edit().run {
                if (value != null) {
                    putLong("join_complete_request_calendar_id", value)
                } else {
                    remove("join_complete_request_calendar_id")
                }
                apply()
            }
        }

    var inviteRequest: InviteRequest?
        get() {
            // If the id is 0, return@let gives null and ?: return null exits the getter before the
            // referer key is read.
            val calendarId = sharedPreferencesHelper.getLong("invite_request_calendar_id", 0).let {
                if (it == 0L) {
                    return@let null
                }
                it
            } ?: return null
            val referer = sharedPreferencesHelper.getString("invite_request_referer", null)?.let {
                // An unrecognised referer string also makes the whole request read as null.
                AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer[it]
            } ?: return null
            return InviteRequest(calendarId, referer)
        }
        set(value) {
            if (value != null) {
                // These are two separate writes. The getter rebuilds the referer from the value
                // string stored here.
                sharedPreferencesHelper.apply("invite_request_calendar_id", value.calendarId)
                sharedPreferencesHelper.apply("invite_request_referer", value.referer.value)
            } else {
                sharedPreferencesHelper.remove("invite_request_calendar_id")
                sharedPreferencesHelper.remove("invite_request_referer")
            }
        }

    data class InviteRequest(val calendarId: Long, val referer: AnalyticsEvent.CalendarInviteSend.CalendarInviteReferer)
}
