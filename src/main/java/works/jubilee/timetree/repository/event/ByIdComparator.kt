/*
 * Orders events by comparing their ids with the natural ordering of compareValues.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

class ByIdComparator : Comparator<OvenEvent> {
    override fun compare(o1: OvenEvent, o2: OvenEvent): Int {
        return compareValues(o1.id, o2.id)
    }
}
