// combineInternal is internal to kotlinx.coroutines, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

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
import kotlinx.coroutines.flow.internal.combineInternal
import app.resources4.StringResources
import timezone.TimeZoneEntry
import works.jubilee.timetree.util.TimeTreeDateUtils
import app.milestone.DayCountKind
import app.milestone.EventDayCount
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.features.daycount.CountReminderMenu
import works.jubilee.timetree.model.EventAttendee
import kotlin.jvm.functions.Function0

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

    /**
     * Supplies the array that combineInternal fills with the latest value of each flow. Its size
     * must equal the number of flows, because values are read back by index.
     */
    private class ZoneNameArrayFactory(private val flows: Array<out Flow<*>>) : () -> Array<Any?> {
        override fun invoke(): Array<Any?> {
            val size = flows.size
            return arrayOfNulls(size)
        }
    }

    private class EventTimeMillisFlow(private val flows: Array<Flow<Any?>>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            // Like combine, this emits nothing until every flow has emitted once. Flows must be
            // ordered as all-day flag, start and end, or the casts below throw.
            collector.combineInternal(flows, ZoneNameArrayFactory(flows)) { array ->
                val isAllDay = array[0] as Boolean
                val startTime = array[1] as DateTime
                val endTime = array[2] as DateTime
                // All-day events yield the start instant and timed events the end instant, both in
                // epoch milliseconds.
                emit(if (isAllDay) startTime.millis else endTime.millis)
            }
        }
    }

    /**
     * Reads the current value of each StateFlow synchronously and uses the same index order as
     * EventTimeMillisFlow.
     */
    private class EventTimeMillisSupplier(private val stateFlows: Array<StateFlow<*>>) :
        () -> Any? {
        override fun invoke(): Any? {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val isAllDay = mapped[0] as Boolean
            val startTime = mapped[1] as DateTime
            val endTime = mapped[2] as DateTime
            return if (isAllDay) startTime.millis else endTime.millis
        }
    }

    /**
     * Same index order and result as EventTimeMillisFlow.
     */
    private class EventTimeSelectionFlow(private val flows: Array<Flow<Any?>>) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            collector.combineInternal(
                flows,
                ZoneNameArrayFactory(flows),
            ) { array ->
                val isAllDay = array[0] as Boolean
                val startTime = array[1] as DateTime
                val endTime = array[2] as DateTime
                emit(if (isAllDay) startTime.millis else endTime.millis)
            }
        }
    }

    /**
     * Emits the combined array as is, so consumers index it by the order of the flows.
     */
    private class CombinedValuesFlow(private val flows: Array<Flow<Any?>>) : Flow<Array<Any?>> {
        override suspend fun collect(collector: FlowCollector<Array<Any?>>) {
            collector.combineInternal(
                flows,
                ZoneNameArrayFactory(flows),
            ) { array ->
                emit(array)
            }
        }
    }

    private class ZoneNameSupplier(
        private val stateFlows: Array<StateFlow<*>>,
        private val viewModel: EventEditViewModel,
    ) : () -> String {
        override fun invoke(): String {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val zoneEntry = mapped[0] as TimeZoneEntry?
            val startTime = mapped[1] as Long
            // A null entry falls back to the device-default label instead of a name and offset.
            if (zoneEntry == null) {
                return viewModel.context.getString(StringResources.time_zone_device_default)
            }
            // Name and offset are taken at startTime, so a zone with daylight saving shows the
            // values in effect at the event start.
            return "${zoneEntry.getName(startTime)} (${zoneEntry.getOffset(startTime)})"
        }
    }

    private class TimeZoneLabelSupplier(
        private val stateFlows: Array<StateFlow<*>>,
        private val viewModel: EventEditViewModel,
    ) : () -> String {
        override fun invoke(): String {
            val mapped = stateFlows.map { it.value }.toTypedArray()
            val zone = mapped[0] as org.joda.time.DateTimeZone
            val startMillis = mapped[1] as Long
            val endMillis = mapped[2] as Long
            // Zones are compared by id. When the event zone is the device zone, the label is
            // empty.
            if (zone.id == viewModel.dateTimeZoneProvider.get().id) {
                return ""
            }
            // Adds the device zone's offset at startMillis, so a start of 0 in a +09:00 zone
            // becomes 32,400,000.
            val deviceStart = startMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
            val deviceEnd = endMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
            // If the repository has no entry for the device zone id, the device-default string is
            // shown.
            val zoneEntry = viewModel.ovenTimeZoneRepository.get(viewModel.dateTimeZoneProvider.get().id)
            val zoneName = zoneEntry?.getName(startMillis)
                ?: viewModel.context.getString(StringResources.time_zone_device_default)
            return "%s : %s".format(
                zoneName,
                TimeTreeDateUtils.formatDateTime(
                    viewModel.context,
                    deviceStart,
                    deviceEnd,
                    false,
                ),
            )
        }
    }

    private class ZoneLabelFlow(
        private val flows: Array<Flow<Any?>>,
        private val viewModel: EventEditViewModel,
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            collector.combineInternal(flows, ZoneNameArrayFactory(flows)) { array ->
                val zone = array[0] as org.joda.time.DateTimeZone
                val startMillis = array[1] as Long
                val endMillis = array[2] as Long
                // Same logic as TimeZoneLabelSupplier, recomputed on each combined emission.
                val label = if (zone.id == viewModel.dateTimeZoneProvider.get().id) {
                    ""
                } else {
                    val deviceStart = startMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
                    val deviceEnd = endMillis + viewModel.dateTimeZoneProvider.get().getOffset(startMillis)
                    val zoneEntry = viewModel.ovenTimeZoneRepository.get(viewModel.dateTimeZoneProvider.get().id)
                    val zoneName = zoneEntry?.getName(startMillis)
                        ?: viewModel.context.getString(StringResources.time_zone_device_default)
                    "%s : %s".format(
                        zoneName,
                        TimeTreeDateUtils.formatDateTime(
                            viewModel.context,
                            deviceStart,
                            deviceEnd,
                            false,
                        ),
                    )
                }
                emit(label)
            }
        }
    }

    inner class ReminderMenuCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            // Takes a snapshot of the current values. The flow order must match the casts below.
            val r = stateFlows.map { it.value }
            val m = r[0] as List<CountReminderMenu>
            // A null kind gives a null day count.
            val k = r[1] as DayCountKind?
            // A kind other than the event's saved one starts from its default reminders.
            return if (k != null) EventDayCount(k, if (event.getEventDayCount()?.kind != k) k.countReminders else m) else null
        }
    }
    inner class EventDayCountFlowCombiner(val flows: Array<Flow<*>>): Flow<EventDayCount?> {
        override suspend fun collect(collector: FlowCollector<EventDayCount?>) {
            // Emits only after every flow has produced a value. The array then holds each flow's
            // latest value at that flow's index.
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                // Index 0 must be the reminder list and index 1 the kind. A flow in the wrong slot
                // fails the cast.
                val m = it[0] as List<CountReminderMenu>
                // Same rule as ReminderMenuCombiner, so the two must change together.
                val k = it[1] as DayCountKind?
                emit(if (k != null) EventDayCount(k, if (event.getEventDayCount()?.kind != k) k.countReminders else m) else null)
            }
        }
    }
    class CalendarAttendeePairFlow(val flows: Array<Flow<*>>): Flow<Pair<CalendarId, List<EventAttendee>>> {
        override suspend fun collect(collector: FlowCollector<Pair<CalendarId, List<EventAttendee>>>) {
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                val calendarId = it[0] as CalendarId
                val attendees = it[1] as List<EventAttendee>
                emit(Pair(calendarId, attendees))
            }
        }
    }
    class DateTimeCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val d = r[0] as LocalDate
            val t = r[1] as LocalTime
            val zone = r[2] as DateTimeZone
            // Starting from instant 0 in the zone and then setting date and time makes the result
            // depend only on the three inputs, not on the current clock.
            return DateTime(0L, zone).withDate(d).withTime(t)
        }
    }
    class DateTimeFlowCombiner(val flows: Array<Flow<*>>): Flow<DateTime> {
        override suspend fun collect(collector: FlowCollector<DateTime>) {
            collector.combineInternal(flows, { arrayOfNulls<Any?>(flows.size) }) {
                val d = it[0] as LocalDate
                val t = it[1] as LocalTime
                val zone = it[2] as DateTimeZone
                emit(DateTime(0L, zone).withDate(d).withTime(t))
            }
        }
    }
    class EndDateTimeCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val d = r[0] as LocalDate
            val t = r[1] as LocalTime
            val zone = r[2] as DateTimeZone
            val startDateTime = r[3] as DateTime
            val endDateTime = DateTime(zone).withDate(d).withTime(t)
            // An end earlier than the start rolls forward one day: start 23:00 and end 01:00 on
            // the same date give 01:00 the next day. Only one day is ever added.
            return if (endDateTime.isBefore(startDateTime)) endDateTime.plusDays(1) else endDateTime
        }
    }
    class AttendeeSelectionCombiner(val stateFlows: Array<StateFlow<*>>): Function0<Any?> {
        override fun invoke(): Any? {
            val r = stateFlows.map { it.value }
            val calendarId = r[0] as CalendarId
            val attendees = r[1] as List<EventAttendee>
            return Pair(calendarId, attendees)
        }
    }
}
