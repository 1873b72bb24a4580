/*
 * Serves as a function-type factory that builds a move action from a target date, an event and an
 * occurrence start. It hands itself to the action so the action can reach updateEvents.
 */
package works.jubilee.timetree.domain.event

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import org.threeten.bp.LocalDate
import javax.inject.Inject

class EventInstanceMoverFactory @Inject constructor(internal val updateEvents: EventSyncUseCase) :
        (LocalDate, OvenEvent, Long) -> HomeScreenViewModel.SuspendInvoker {

    override operator fun invoke(targetDate: LocalDate, ovenEvent: OvenEvent, instanceStartAt: Long): HomeScreenViewModel.SuspendInvoker =
            EventInstanceMoveAction(instanceStartAt, ovenEvent, targetDate, this)
}
