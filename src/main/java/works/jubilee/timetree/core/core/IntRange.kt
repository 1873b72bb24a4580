/*
 * Tests whether two inclusive int ranges share any value.
 */
package works.jubilee.timetree.core.core

import kotlin.ranges.IntRange

fun IntRange.intersects(otherRange: IntRange): Boolean {
    return maxOf(this.first, otherRange.first) <= minOf(this.last, otherRange.last)
}
