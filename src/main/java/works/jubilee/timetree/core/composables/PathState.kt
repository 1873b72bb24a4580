/*
 * Groups two paths and a path measure, each defaulting to a new empty instance.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.Path

class PathState(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path(),
)
