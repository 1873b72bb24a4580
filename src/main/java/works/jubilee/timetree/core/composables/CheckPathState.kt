/*
 * Bundles a check path, a measurer for paths and a path to draw, each defaulting to a new empty
 * instance.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

internal class PathState(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
