/*
 * Compares label entities by their order field alone, so sorting with it arranges them in
 * ascending order.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity

class CalendarOrderComparator : Comparator<NorroTiaLabelEntity> {
    override fun compare(o1: NorroTiaLabelEntity, o2: NorroTiaLabelEntity) =
        compareValues(o1.order, o2.order)
}
