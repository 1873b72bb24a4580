package works.jubilee.timetree.core.core

import kotlin.math.max
import kotlin.math.min
import kotlin.ranges.IntRange

/**
 * Returns true if provided the other range intersects with this range.
 * @param otherRange provided range to check.
 */
fun IntRange.intersects(otherRange: IntRange) =
    max(first, otherRange.first) <= min(last, otherRange.last)
