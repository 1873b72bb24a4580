// combineInternal is internal to kotlinx.coroutines, so its visibility check is suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package works.jubilee.timetree.ui.eventedit

import app.milestone.DayCountKind
import app.milestone.EventDayCount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.combineInternal
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import app.calendar.domain.CalendarId
import works.jubilee.timetree.db.getEventDayCount
import works.jubilee.timetree.features.daycount.CountReminderMenu
import works.jubilee.timetree.model.EventAttendee
import kotlin.jvm.functions.Function0

class EventEditViewModel {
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
