/*
 * Moves one occurrence of an event to another calendar date while keeping its wall-clock time in
 * the event's own time zone, then saves the result through the update use case. A recurring event
 * gives up that occurrence's date, and a separate child event is created at the shifted time. A
 * single event simply has its start and end shifted. Both paths wait for the save to finish before
 * returning.
 */
package works.jubilee.timetree.domain.event

import kotlinx.coroutines.rx2.await
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.createChildEvent
import works.jubilee.timetree.db.removeDate
import works.jubilee.timetree.domain.EventSyncUseCase
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.util.RxLifecycleTransformers

internal class EventInstanceMoveAction(
        private val instanceStartAt: Long,
        private val ovenEvent: OvenEvent,
        private val targetDate: LocalDate,
        private val factory: EventInstanceMoverFactory
) : HomeScreenViewModel.SuspendInvoker {


    override suspend fun invoke() {
            // The occurrence start is read in the event's zone, not the device's, so that only the
            // date fields change in that zone.
            val sourceZoned = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(instanceStartAt),
                    ZoneId.of(ovenEvent.dateTimeZone.id)
            )
            // Day is set last, so a month-end clamp from an earlier step cannot survive: a Jan 31
            // source moved to Feb 28 ends on Feb 28.
            val zonedDiff = sourceZoned
                    .withYear(targetDate.year)
                    .withMonth(targetDate.monthValue)
                    .withDayOfMonth(targetDate.dayOfMonth)

            // Shift applied to both ends of the event, which keeps its duration.
            val mSToAdd = zonedDiff.millis - sourceZoned.millis

            if (ovenEvent.hasRecurrences()) {
                // Drops this occurrence from the series so it does not also appear on its old
                // date.
                ovenEvent.removeDate(instanceStartAt)
                // The copy starts at the shifted time and has its parentId cleared before saving.
                val newEvent = ovenEvent.createChildEvent(
                        instanceStartAt,
                        instanceStartAt + mSToAdd
                ).apply {
                    parentId = null
                }

                // The new event and the edited series go in one change request.
                factory.updateEvents.execute(
                        EventSyncUseCase.EventChangeParams(
                                listOf(newEvent),
                                listOf(ovenEvent), emptyList(),
                                false,
                                true,
                                false,
                                true
                        )
                ).compose(RxLifecycleTransformers.applyCompletableSchedulers()).await()
            } else {
                // Start and end move by the same amount, and the pin is cleared.
                ovenEvent.apply {
                    startAt += mSToAdd
                    endAt += mSToAdd
                    pinnedAt = 0
                }

                factory.updateEvents.execute(
                        EventSyncUseCase.UpdateEventParams(
                                listOf(ovenEvent),
                                false,
                                true,
                                false,
                                true
                        )
                ).await()
            }


    }

}
