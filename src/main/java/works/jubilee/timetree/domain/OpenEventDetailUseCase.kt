/*
 * Opens the event detail screen once the related-info flow in EventRelatedInfoUseCase reports an
 * updated event. invoke returns early for local events and otherwise hands that flow its
 * callbacks. On an update, the event is synced and its instance is reloaded on the database
 * dispatcher. DetailEventActivity is then started before the caller is notified. The
 * merged-calendar flag is read from CalendarState once per call, before the flow starts.
 */
package works.jubilee.timetree.domain

import app.analytics.AnalyticsEvent
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isLocalEvent
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory
import works.jubilee.timetree.features.eventuiassist.usecase.EventRelatedInfoUseCase
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import javax.inject.Inject

class OpenEventDetailUseCase @Inject constructor(
    private val updateEvents: EventSyncUseCase,
    private val showEventRelatedInfoDialogIfConsent: EventRelatedInfoUseCase,
    private val calendarDisplayState: CalendarState,
    private val getOvenInstance: LoadInstanceUseCase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) {

    operator fun invoke(
        activity: FragmentActivity,
        event: OvenEvent,
        skipConsentDialog: Boolean = false,
        aiAssistCategory: AiAssistCategory? = null,
        referer: AnalyticsEvent.AiChecklistSuccess.Referer = AnalyticsEvent.AiChecklistSuccess.Referer.Dialog,
        onLoading: ((Boolean) -> Unit)? = null,
        onEventUpdated: (suspend (OvenEvent) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
        onNoRelatedInfo: (() -> Unit)? = null,
    ) {
        // -20L は統合カレンダーを表す
        val isMergedCalendar = calendarDisplayState.calendarId?.let {
            // A null calendarId counts as not merged; the flag decides whether the detail screen
            // shows the event's calendar.
            it == -20L
        } ?: false

        // Local events never reach the flow, so none of the callbacks, onCancel included, fire for
        // them.
        if (event.isLocalEvent()) return
        // Each optional caller callback is wrapped in a non-null lambda, so a missing one is
        // skipped rather than passed on as null.
        showEventRelatedInfoDialogIfConsent(
            activity,
            event,
            referer,
            skipConsentDialog,
            aiAssistCategory,
            onLoading = { onLoading?.invoke(it) },
            onEventUpdated = { updatedInstance ->
                val ovenInstance = withContext(appCoroutineDispatchers.database) {
                    // The sync is awaited before the reload below, so the two steps never overlap.
                    updateEvents.execute(
                        EventSyncUseCase.UpdateEventParams(
                            events = listOf(updatedInstance),
                            silent = false,
                            notify = true,
                            enableHistory = false,
                            warningOffline = false,
                        ),
                    ).await()
                    // The instance is looked up by the original event's calendar id, id and start
                    // time, not by the updated copy's fields.
                    getOvenInstance.execute(
                        LoadInstanceUseCase.LoadInstanceParams(
                            calendarId = event.calendarId,
                            eventId = event.id,
                            startAt = event.startAt,
                        ),
                    ).awaitSingle()
                }
                activity.startActivity(
                    DetailEventActivity.createIntent(
                        context = activity,
                        instance = ovenInstance,
                        showEventCalendar = isMergedCalendar,
                        fromReferer = when (referer) {
                            AnalyticsEvent.AiChecklistSuccess.Referer.Daily -> AnalyticsEvent.EventDetail.DetailReferer.Daily
                            AnalyticsEvent.AiChecklistSuccess.Referer.DynamicValueIfNotMatched -> AnalyticsEvent.EventDetail.DetailReferer.DynamicValueIfNotMatched
                            // The dialog referer has no detail referer of its own and maps to
                            // Other; the when has no else branch, so every Referer value must be
                            // mapped here.
                            AnalyticsEvent.AiChecklistSuccess.Referer.Dialog -> AnalyticsEvent.EventDetail.DetailReferer.Other
                        },
                    ).apply {
                        // An existing DetailEventActivity in the task has the activities above it
                        // finished, rather than another copy being stacked on top.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    },
                )
                onEventUpdated?.invoke(updatedInstance)
            },
            onNoRelatedInfo = { onNoRelatedInfo?.invoke() },
            onCancel = { onCancel?.invoke() },
            onFailure = { throwable ->
                if (throwable is IllegalAccessException) {
                    // An IllegalAccessException from the flow is treated as a cancellation, so
                    // onFailure never sees it.
                    onCancel?.invoke()
                } else {
                    // Every other error goes to onFailure; if the caller gave none, it is dropped.
                    onFailure?.invoke(throwable)
                }
            },
        )
    }
}
