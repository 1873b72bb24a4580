/*
 * Runs the check-list update for an event on the database scheduler, records any failure to
 * Crashlytics and then posts an OvenEventUpdated event on the main thread. Two function objects
 * act on State: one hides the view for affected calendars, the other copies the state with a new
 * action.
 */
package works.jubilee.timetree.ui.group

import events.OvenEventUpdated
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import rp.await
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.util.EventBusUtils
import org.greenrobot.eventbus.EventBus

class CalendarViewModel {

    private suspend fun updateCheckListCoroutine(event: OvenEvent) {

        runCatching {
            updateCheckList.execute(event).subscribeOn(appRxSchedulers.database).await()
        }.onFailure {
            firebaseCrashlytics.recordException(it)
        }

        // This is posted even when the update failed, because runCatching keeps the error after
        // recording it, so listeners refresh either way.
        EventBusUtils.postMain(EventBus.getDefault(), OvenEventUpdated(event))
    }

    private inner class UpdatedCalendarsObserver(val updatedCalendarIds: List<Long>) : Lambda<Unit>(1),
        Function1<State, Unit> {
        override fun invoke(state: State) {
            // A merged calendar always hides. Otherwise it hides only when the current id is
            // listed, e.g. ids [3, 7] hide calendar 7 but not 5.
            if (state.isMergedCalendar || updatedCalendarIds.contains(state.calendarId)) {
                dispatchViewAction(ViewAction.Hide())
            }
        }
    }

    private class ActionStateReducer(private val action: ViewAction) : Lambda<State>(1),
        Function1<State, State> {
        override fun invoke(state: State): State = state.copy(action = action)
    }

}
