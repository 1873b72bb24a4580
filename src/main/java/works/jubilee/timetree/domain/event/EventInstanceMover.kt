/*
 * Moves one occurrence of a calendar event to another date, but only when asked: invoke returns a
 * SuspendInvoker, and the move happens when that invoker's own invoke is called. The new start
 * instant comes from EventAtWithDateUseCase, given the occurrence's original start, the target
 * date and the event's allDay flag. For a recurring event, the occurrence's date is removed from
 * the series and a standalone child event is created at the new time. A non-recurring event is
 * shifted in place and keeps its duration. Both paths save through EventSyncUseCase as local-only
 * and not undoable.
 */
package works.jubilee.timetree.domain.event

import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createChildEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.util.RxSchedulers

class EventInstanceMover @Inject constructor(
    private val updateEvents: EventSyncUseCase,
    private val getEventAtWithDateUseCase: EventAtWithDateUseCase

) : (LocalDate, OvenEvent, Long) -> HomeScreenViewModel.SuspendInvoker {


    /**
     * Holds the passed ovenEvent itself, so running the action changes the caller's instance and
     * not a copy.
     */
    inner class MoveEventAction(
        private val instanceStartAt: Long,
        private val targetDate: LocalDate,
        private val ovenEvent: OvenEvent
    ) :
        HomeScreenViewModel.SuspendInvoker {

        override suspend fun invoke() {
            val instant = getEventAtWithDateUseCase(
                Instant.ofEpochMilli(instanceStartAt),
                targetDate,
                ovenEvent.allDay
            )
            val targetTs = instant.toEpochMilli()
            if (ovenEvent.hasRecurrences()) {
                // Detach the moved occurrence from the recurring series as its own event
                ovenEvent.removeDate(instanceStartAt)
                // The child is built from the occurrence's original start and the new timestamp,
                // and clearing parentId leaves it unlinked from the series.
                val event = ovenEvent.createChildEvent(instanceStartAt, targetTs).also {
                    it.parentId = null
                }
                // The first list carries the detached event and the second carries the series,
                // whose date was removed above.
                updateEvents.execute(
                    EventSyncUseCase.EventChangeParams(
                        listOf(
                            event
                        ), listOf(ovenEvent), listOf(), undoable = false,
                        updateTime = true, force = false,
                        localOnly = true
                    )
                )
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .await()
            } else {
                // Example: start 10:00, end 11:00 gives a duration of 3,600,000 ms, so a target of
                // 14:00 yields an end of 15:00.
                val duration = ovenEvent.endAt - ovenEvent.startAt
                ovenEvent.startAt = targetTs
                ovenEvent.endAt = targetTs + duration
                // A moved event loses its pin time.
                ovenEvent.pinnedAt = 0L
                updateEvents.execute(
                    EventSyncUseCase.UpdateEventParams(
                        listOf(ovenEvent),
                        undoable = false,
                        updateTime = true, force = false,
                        localOnly = true
                    )
                ).await()
            }
        }

    }

    override operator fun invoke(
        targetDate: LocalDate,
        ovenEvent: OvenEvent, instanceStartAt: Long
    ): HomeScreenViewModel.SuspendInvoker {
        // Building the action does no work, and nothing changes until the caller invokes it.
        return MoveEventAction(instanceStartAt, targetDate, ovenEvent)
    }

}
