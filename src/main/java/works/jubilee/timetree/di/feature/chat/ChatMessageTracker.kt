/*
 * Records analytics events when chat comments or images are sent, tagging each with the calendar's
 * purpose. Both logging methods launch a coroutine in the injected application scope, so callers
 * return at once. Each one finds the purpose through a per-calendar cache that is filled from the
 * calendar repository on first use, then passes one CalendarTalkPost event to the event logger.
 * Any failure other than cancellation is swallowed.
 */
package works.jubilee.timetree.di.feature.chat

import app.calendar.navigation.SendEventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import app.rx.AppRxSchedulers
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.repository.calendar.CalendarRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class ChatMessageTracker @Inject
constructor(private val calendarRepository: CalendarRepository,
            private val eventLogger: EventLogger,
            private val appRxSchedulers: AppRxSchedulers,
            private val applicationScope: CoroutineScope) :
    SendEventLogger {
    // Shared by every launched logging coroutine; an entry is written only after a load succeeds
    // and is never removed.
    private val purposes = ConcurrentHashMap<Long, PurposeType>()

    // Returns the cached purpose, or loads the calendar on the database scheduler and suspends
    // until the Rx single completes; a failed load stores nothing, so the next call tries again.
    private suspend fun loadPurpose(calendarId: Long): PurposeType {
        val purpose = purposes[calendarId]
        if (purpose != null) {
            return purpose
        }

        return calendarRepository.load(calendarId).map { PurposeType.get(it.purpose) }
            .doOnSuccess { purposeType -> purposes[calendarId] = purposeType }
            .subscribeOn(appRxSchedulers.database)
            .await()
    }

    override fun logCommentSent(calendarId: Long, isEmoji: Boolean, isUrlIncluded: Boolean) {
        applicationScope.launch {
            try {
                val purposeType = loadPurpose(calendarId)
                val type = if (isEmoji) AnalyticsEvent.CalendarTalkPost.TalkType.Emoji else AnalyticsEvent.CalendarTalkPost.TalkType.Text
                eventLogger.logEvent(
                    AnalyticsEvent.CalendarTalkPost(
                        type, AnalyticsEvent.CalendarTalkPost.TalkPurpose.get(purposeType.key), isUrlIncluded, calendarId
                    )
                )
            } catch (t: Exception) {
                // Rethrowing cancellation lets the scope stop this coroutine instead of hiding it
                // among other errors.
                if (t is CancellationException) throw t
                // Event logging failures are ignored
            }
        }
    }

    override fun logImageSent(calendarId: Long, isCamera: Boolean) {
        applicationScope.launch {
            try {
                val purposeType = loadPurpose(calendarId)
                val type = if (isCamera) AnalyticsEvent.CalendarTalkPost.TalkType.Camera else AnalyticsEvent.CalendarTalkPost.TalkType.Album
                // Images carry no URL flag of their own, so false is always passed here.
                eventLogger.logEvent(
                    AnalyticsEvent.CalendarTalkPost(
                        type, AnalyticsEvent.CalendarTalkPost.TalkPurpose.get(purposeType.key), false, calendarId
                    )
                )
            } catch (t: Exception) {
                if (t is CancellationException) throw t
                // Event logging failures are ignored
            }
        }
    }
}
