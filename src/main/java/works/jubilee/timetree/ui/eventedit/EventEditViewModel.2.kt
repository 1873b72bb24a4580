// combineInternal is not part of the public kotlinx.coroutines API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.combineInternal
import org.joda.time.DateTime
import app.resources4.StringResources
import timezone.TimeZoneEntry
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventEditViewModel {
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
}
