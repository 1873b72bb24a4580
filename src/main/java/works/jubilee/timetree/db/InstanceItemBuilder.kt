/*
 * Turns one term's raw instances into agenda items, and is meant to be the zip function that
 * combines each event's read time with its latest activity. Each instance is flagged for an unseen
 * update, then expanded into per-day items clipped to the term's UTC days.
 */
package works.jubilee.timetree.db

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class InstanceItemBuilder(private val baseAt: Long,
                                   private val instances: List<OvenInstance>,
                                   private val owner: TermEventLoader) : Function2<Map<String, Long>, Map<String, OvenEventActivity>, List<AgendaInstance>> {
    override fun invoke(eventReadAt: Map<String, Long>, eventActivities: Map<String, OvenEventActivity>): List<AgendaInstance> {
        val allInstanceItems = mutableListOf<AgendaInstance>()
        val startAtDateTime = DateTime(baseAt, DateTimeZone.UTC).withTimeAtStartOfDay()
        // 30 days minus 1 ms after baseAt
        val endAtDateTime = DateTime(baseAt + 2591999999L, DateTimeZone.UTC).withTimeAtStartOfDay()
        for (instance in instances) {
            val latestNotifiedUpdate = eventActivities[instance.eventId]
            // The flag is set only when an activity exists and its createdAt is later than both
            // the event's read time and the calendar join time. eventReadAt must hold every
            // eventId, or !! throws.
            val ovenInstances = AgendaInstance.OvenAgendaInstance(owner.context,
                    instance,
                    latestNotifiedUpdate != null && latestNotifiedUpdate.createdAt.toLong() > maxOf(eventReadAt[instance.eventId]!!, owner.settingRepository.getCalendarJoinAt(instance.calendarId)))
            val dailyInstances = ovenInstances.expandToDailyInstances(startAtDateTime, endAtDateTime)
            allInstanceItems.addAll(dailyInstances)
        }

        return allInstanceItems
    }
}
