package works.jubilee.timetree.ui.eventedit

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.repository.label.LabelRepository
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class EventEditViewModel(private val labelRepository: LabelRepository) {

    private inner class LabelsForNonEmptyIdLambda : suspend (FlowCollector<Label>, String) -> Unit {
        override suspend operator fun invoke(
            collector: FlowCollector<Label>,
            localId: String
        ) {
            // An empty id yields an empty flow, so the collector gets no label at all.
            val result = if (localId.isNotNullAndNotEmpty()) {
                flow { emit(labelRepository.loadByLocalLabelIdAsync(localId)) }
            } else {
                emptyFlow()
            }
            collector.emitAll(result)
        }
    }

    private class CombinedStringFlow(private val flows: Array<Flow<*>>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            collector.emitAll(
                combine(*flows) { args ->
                    val id = args[0] as String?
                    args[1] as Long
                    id
                }
            )
        }
    }

    // Every element after the first counts as true.
    private class IndexedBooleanFlow(private val flow: Flow<IndexedValue<Boolean>>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Only the first element passes through its own value.
            flow.collect {
                collector.emit(it.value || it.index != 0)
            }
        }
    }

    private inner class AttendeeUsersFlow : suspend (FlowCollector<Any>, Pair<CalendarId, List<EventAttendee>>) -> Unit {
        override suspend operator fun invoke(
            collector: FlowCollector<Any>,
            pair: Pair<CalendarId, List<EventAttendee>>
        ) {
            val (calendarId, attendees) = pair
            val attendeeUserFlow = flowUsersFromEventAttendeeList(with(CalendarId) { calendarId.asLong }, attendees)
            collector.emitAll(attendeeUserFlow)
        }
    }

    private class StringFromStateFlows(private val sharedFlows: Array<SharedFlow<*>>) : Function0<String?> {
        override operator fun invoke(): String? {
            val flowValues = sharedFlows.map {
                if (it is StateFlow<*>) {
                    it.value
                } else {
                    // Throws NoSuchElementException when a non-state shared flow has nothing in
                    // its replay cache yet.
                    it.replayCache.last()
                }
            }
            // The second value is only cast, which throws if it is not a Long, and is then
            // dropped.
            val id = flowValues[0] as String?
            flowValues[1] as Long
            return id
        }
    }

    private class FlowValuesArrayFactory(private val sharedFlows: Array<SharedFlow<*>>) : Function0<Array<out Any?>> {
        override operator fun invoke(): Array<out Any?> {
            val flowValues = sharedFlows.map {
                if (it is StateFlow<*>) {
                    it.value
                } else {
                    it.replayCache.last()
                }
            }
            return flowValues.toTypedArray()
        }
    }

    private class DateTimeFlowsArrayFactory(private val flows: Array<Flow<*>>) : Function0<Array<out Any?>> {
        /**
         * One null slot per flow; the flows' values are never read here.
         */
        override operator fun invoke(): Array<out Any?> = arrayOfNulls<Any>(flows.size)
    }

    private class StringFlowsArrayFactory(private val flows: Array<Flow<*>>) : Function0<Array<out Any?>> {
        /**
         * One null slot per flow; the flows' values are never read here.
         */
        override operator fun invoke(): Array<out Any?> = arrayOfNulls<Any>(flows.size)
    }

    // Builds the end from date, time and zone, moving it to the next day when it falls before the start.
    private class CombinedDateTimeFlow(val flows: Array<Flow<*>>) : Flow<DateTime> {
        override suspend fun collect(collector: FlowCollector<DateTime>) {
            collector.emitAll(
                combine(*flows) { args ->
                    val startDate = args[0] as LocalDate
                    val startTime = args[1] as LocalTime
                    val timeZone = args[2] as DateTimeZone
                    val originStart = args[3] as DateTime
                    // DateTime(timeZone) supplies the current instant only to be overwritten; the
                    // date and time are then set in that zone.
                    var endDay = DateTime(timeZone).withDate(startDate).withTime(startTime)
                    // With the start at 23:00 and a time of 01:00 on the same date, 01:00 is
                    // before 23:00, so the end becomes 01:00 the next day.
                    if (endDay.isBefore(originStart)) {
                        endDay = endDay.plusDays(1)
                    }
                    endDay
                }
            )
        }
    }

    private class TransformedBooleanFlow(val flow: Flow<*>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect {
                // Any element, including null, becomes true.
                collector.emit(true)
            }
        }
    }

    private class SelectStartOrEndMillis(private val stateFlows: Array<StateFlow<*>>) : Function0<Long> {
        override operator fun invoke(): Long {
            val flowValues = stateFlows.map { it.value }
            val startEditing = flowValues[0] as Boolean
            val start = flowValues[1] as DateTime
            val end = flowValues[2] as DateTime
            // The start millis while the start is being edited, otherwise the end millis.
            return if (startEditing) start.millis else end.millis
        }
    }
}
