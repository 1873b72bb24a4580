/*
 * Sorts labels by ascending order. Equal orders compare as 0, so the stable sortedWith keeps their
 * input order.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity

/** order の昇順に並べる */
internal class OrderComparator : Comparator<NorroTiaLabelEntity> {
    override fun compare(
        first: NorroTiaLabelEntity,
        second: NorroTiaLabelEntity,
    ): Int = compareValues(first.order, second.order)
}
