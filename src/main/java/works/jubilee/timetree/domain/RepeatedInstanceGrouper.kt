/*
 * Groups non-birthday instances by repetition id and keeps only groups whose members lie on at
 * least two distinct calendars, turning each into a RepetitionInfo. The list is built eagerly
 * inside execute and wrapped in Single.just, with each group sorted newest first and one member
 * copied as its sample.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Single
import works.jubilee.timetree.constant.RepetitionInfo
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getRepetitionId
import works.jubilee.timetree.db.isLocalEvent

/**
 * Group instances which have the same repetition id.
 */
class RepeatedInstanceGrouper(private val context: Context) : SingleUseCase<List<OvenInstance>, List<RepetitionInfo>> {

    override fun execute(params: List<OvenInstance>): Single<List<RepetitionInfo>> {
        val repeatedInstances = ArrayList<OvenInstance>()

        // do not group BirthdayInstances
        for (instance in params) {
            val ev = instance.ovenEvent
            if (!ev.isBirthday) repeatedInstances.add(instance)
        }

        val groupedInstances = mutableMapOf<String, MutableList<OvenInstance>>()
        repeatedInstances.forEach {
            val repetitionId = it.getRepetitionId(context)
            val duplicatedInstance = groupedInstances[repetitionId] ?: mutableListOf()
            duplicatedInstance.add(it)
            groupedInstances[repetitionId] = duplicatedInstance
        }

        val repetitionInfoList = groupedInstances.map {
            var grouped: List<OvenInstance>? = it.value
            // only groups spanning at least two calendars are kept
            val distinctCalendars = it.value.distinctBy { instance ->
                if (instance.ovenEvent.isLocalEvent()) {
                    instance.ovenEvent.localCalendarId
                } else {
                    instance.calendarId
                }
            }
            if (distinctCalendars.size < 2) {
                grouped = null
            }
            grouped?.let {
                val sorted = it.sortedWith(UpdatedAtComparator())
                // A memorial-day instance is preferred as the sample, else the most recently
                // updated one; first() cannot fail because every group holds at least one
                // instance.
                val sample = (sorted.find { it.isMemorialday() } ?: sorted.first()).let {
                    OvenInstance(-4, it.startAt, it.endAt, it.ovenEvent)
                }
                return@let RepetitionInfo(sample, sorted)
            }
        }.filterNotNull()

        return Single.just(repetitionInfoList)
    }

    class UpdatedAtComparator : Comparator<OvenInstance> {
        override fun compare(a: OvenInstance, b: OvenInstance): Int {
            // A missing updatedAt falls back to createdAt, then Long.MIN_VALUE, so undated
            // instances sort last; compareValues gets b before a to sort descending.
            val at = a.ovenEvent.let { it.updatedAt ?: it.createdAt } ?: Long.MIN_VALUE
            val bt = b.ovenEvent.let { it.updatedAt ?: it.createdAt } ?: Long.MIN_VALUE
            return compareValues(bt, at)
        }
    }
}
