package works.jubilee.timetree.core.composables

import E0.B0_2
import E0.Path
import E0.PathMeasure
import E0.x0_2

/**
 * Default arguments are evaluated per call, so each instance gets its own path and measure
 * objects.
 */
class PathState(
    val checkPath: x0_2 = Path(),
    val pathMeasure: B0_2 = PathMeasure(),
    val pathToDraw: x0_2 = Path(),
)
