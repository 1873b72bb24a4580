/*
 * Sorts label entities by their order value, smallest first, so equal orders compare as 0 and keep
 * their input order under a stable sort.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity
import kotlin.comparisons.compareValues

class MergedCalendarOrderComparator : Comparator<NorroTiaLabelEntity> {
    override fun compare(
        o1: NorroTiaLabelEntity,
        o2: NorroTiaLabelEntity
    ): Int {
        return compareValues(o1.order, o2.order)
    }
}
