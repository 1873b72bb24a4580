/*
 * Shows a one-off notification that recommends inviting people to a calendar, driven by
 * RecommendInviteManager. Dependencies come from a Hilt entry point on the application component,
 * resolved lazily. When the alarm fires, onMessage records that the recommendation was handled,
 * then posts a news-channel notification only if the invitation is not yet done. On an update
 * request, the manager decides whether a recommendation is due. If so, a fresh alarm is scheduled
 * at the manager's recommendInviteTime.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import invite.RecommendInviteManager
import javax.inject.Provider
import app.prefs.SharedPreferencesHelper
import app.resources.AppStrings as AppResources
import app.resources4.StringResources
import works.jubilee.timetree.application.notification.AppNotificationManager
import works.jubilee.timetree.application.notification.NotificationChannelSpec
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

class RecommendInviteAlarm : Alarm {
    constructor(context: Context) : super(context)

    /**
     * Delegates to the context-only constructor, then sets alarmAt, which otherwise stays 0L.
     */
    constructor(context: Context, alarmAt: Long) : this(context) {
        this.alarmAt = alarmAt
    }

    /**
     * Resolved on first use from onMessage or onUpdateRequest, so merely constructing the alarm
     * does no lookup.
     */
    private val entryPoint by lazy { resolveEntryPoint(context) }

    override val requestCode: Int
        get() = Alarm.AlarmKind.RECOMMEND_INVITE.id

    override var alarmAt: Long = 0L
        private set

    interface EntryPoint {
        fun inviteRecommendPreference(): RecommendInviteManager
        fun alarmController(): AlarmController
        fun notificationHelperProvider(): Provider<AppNotificationManager>
        fun sharedPreferencesHelper(): SharedPreferencesHelper
    }

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        val manager = entryPoint.inviteRecommendPreference()
        // Marked done before the completion check, so the flag is recorded even when no
        // notification ends up being posted.
        manager.setRecommendNotificationDone()
        val isCompleted = manager.isInvitationDone
        if (!isCompleted) {
            val message = context.getString(StringResources.recommend_invite_calendar_push_message)
            val title = context.getString(AppResources.app_name)
            entryPoint.notificationHelperProvider().get().notify(context, NotificationChannelSpec.News.channelId, title, message)
        }
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        val manager = entryPoint.inviteRecommendPreference()
        val alarmController = entryPoint.alarmController()
        // The alarm is rescheduled only when setRecommendNotificationIfNeed(true) returns true;
        // otherwise nothing is scheduled.
        val updated = manager.setRecommendNotificationIfNeed(true)
        if (updated) {
            updateRecommendAlarmInBackground(context, alarmController, manager)
        }
    }

    companion object {
        private fun resolveEntryPoint(context: Context): EntryPoint =
            EntryPointAccessors.fromApplication(context, EntryPoint::class.java)

        fun updateRecommendAlarmInBackground(
            context: Context,
            alarmController: AlarmController,
            inviteRecommendPreference: RecommendInviteManager,
        ) {
            // Builds a new instance carrying the manager's recommendInviteTime as alarmAt, rather
            // than reusing the current one.
            alarmController.setAlarm(RecommendInviteAlarm(context, inviteRecommendPreference.recommendInviteTime))
        }
    }
}
