/*
 * Posts a public calendar analytics notification when this alarm fires, but only if the repository
 * holds a help id; it then marks that help as complete. The repository is fetched once from the
 * application-level entry point when the object is built. The fire time is the millis passed in,
 * which defaults to 0, and update requests do nothing.
 */
package works.jubilee.timetree.application.alarm

import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import works.jubilee.timetree.R.string as StringRes
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.util.TrackingPage
import works.jubilee.timetree.application.NotificationHelper
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository

class NorroTiaAnalyticsAlarm @JvmOverloads constructor(context: Context, millis: Long = 0) :
    Alarm(context) {
    override val requestCode: Int
        get() = BaseAlarm.AlarmType.PUBLIC_CALENDAR_ANALYTICS.id

    override val alarmAt: Long

    private val norroTiaRepository =
        EntryPointAccessors
            .fromApplication(context, NorroTiaRepositoryEntryPoint::class.java)
            .norroTiaRepository()

    override suspend fun onMessage(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
        // A null help id skips both the notification and the completion flag, so the flag is only
        // ever set after a notification is posted.
        norroTiaRepository.analyticsHelpId?.let {
            val helpId = it.toLong()
            val description = context.getString(StringRes.public_calendar_analytics_push_message)
            val title = context.getString(StringRes.public_calendar_analytics_push_title)
            NotificationHelper.notifyNorroTiaAnalyticsMessage(title, description, helpId, TrackingPage.NOTIFICATION_PUBLIC_CALENDAR_ANALYTICS)
            // Set after the notification call returns.
            norroTiaRepository.analyticsHelpComplete = true
        }
    }

    override suspend fun onUpdateRequest(intent: Intent, appCoroutineDispatchers: AppCoroutineDispatchers) {
    }

    init {
        alarmAt = millis
    }

    interface NorroTiaRepositoryEntryPoint {
        fun norroTiaRepository(): NorroTiaRepository
    }
}
