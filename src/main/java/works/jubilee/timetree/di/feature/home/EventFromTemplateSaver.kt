/*
 * Saves a prepared event when run as a SuspendInvoker. HomeScreenHandlerImpl.saveSuggestionAsEvent
 * builds it and hands it to the listener's onOperation. invoke first awaits the handler's sync use
 * case to create the single event. It then queues a Created action on the handler's event-action
 * view model and logs a template-based creation. Because await suspends until the create finishes
 * and rethrows its error, a failed create leaves invoke before the action is queued or the log is
 * written.
 */
package works.jubilee.timetree.di.feature.home

import app.analytics.AnalyticsEvent.EventCreateOk.EventCreateMethod
import app.analytics.AnalyticsEvent.EventCreateOk.EventHistory2
import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import app.analytics.logEventCreateOk
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.SuspendInvoker
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel.OvenEventAction

internal class EventFromTemplateSaver(
    private val handler: HomeScreenHandlerImpl,
    private val newEvent: OvenEvent
) : SuspendInvoker {

    override suspend fun invoke() {
        handler.updateEvents
            .execute(
                EventSyncUseCase.CreateEventParams(
                    listOf(newEvent),
                    false,
                    true,
                    false,
                    true
                )
            )
            .await()
        // The Created action is queued only after the create has completed, so observers of it see
        // an event that already exists.
        handler.eventActionHandler.queueEventAction(
            OvenEventAction.Created(newEvent)
        )
        handler.eventLogger.logEventCreateOk(
            newEvent,
            EventReferer.EventHistoryTemplate,
            EventCreateMethod.Template,
            EventHistory2.Direct
        )
    }
}
