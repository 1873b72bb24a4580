/*
 * Tracks in shared preferences whether and when to recommend inviting others to a calendar. The
 * stored time uses Long.MIN_VALUE for not yet scheduled and Long.MAX_VALUE for completed, and the
 * calendar_shared flag also counts as completed. setRecommendNotificationIfNeed schedules the
 * first recommendation four days ahead and reports whether an alarm should be set.
 */
package invite

import app.prefs.SharedPreferencesHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecommendInviteManager @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    val recommendInviteTime: Long
        get() {
            // Sharing a calendar reads as completed whatever time is stored.
            if (sharedPreferencesHelper.getBoolean("calendar_shared", false)) {
                return RECOMMEND_TIME_COMPLETED
            }
            return sharedPreferencesHelper.getLong("recommend_invite_time", RECOMMEND_TIME_UNSPECIFIED)
        }

    var isInvitationDone: Boolean
        get() = sharedPreferencesHelper.getBoolean("invite_completed", false)
        set(done) {
            sharedPreferencesHelper.apply("invite_completed", done)
        }

    private val isRecommendNotificationDone: Boolean
        get() = sharedPreferencesHelper.getBoolean("recommend_invite_push_done", false)

    private fun saveRecommendInviteTime(time: Long) {
        sharedPreferencesHelper.apply("recommend_invite_time", time)
    }

    fun setRecommendInviteTimeCompleted() =
        saveRecommendInviteTime(RECOMMEND_TIME_COMPLETED)

    fun setRecommendNotificationDone() {
        sharedPreferencesHelper.apply("recommend_invite_push_done", true)
    }

    /**
     * On the first call with no stored time, this saves now plus 4 days (345,600,000 ms) and
     * returns true. Once a time is stored, it returns forceSetAlarm. It returns false after the
     * notification is done or the invite is completed.
     */
    fun setRecommendNotificationIfNeed(forceSetAlarm: Boolean): Boolean {
        if (isRecommendNotificationDone) {
            return false
        }
        val time = recommendInviteTime
        if (time == RECOMMEND_TIME_COMPLETED) {
            return false
        }
        if (time == RECOMMEND_TIME_UNSPECIFIED) {
            val afterDays = System.currentTimeMillis() + RECOMMEND_INVITE_TERM
            saveRecommendInviteTime(afterDays)
            return true
        }
        return forceSetAlarm
    }

    companion object {
        private const val RECOMMEND_TIME_COMPLETED = Long.MAX_VALUE
        private const val RECOMMEND_TIME_UNSPECIFIED = Long.MIN_VALUE

        private val RECOMMEND_INVITE_TERM = TimeUnit.DAYS.toMillis(4)
    }
}
