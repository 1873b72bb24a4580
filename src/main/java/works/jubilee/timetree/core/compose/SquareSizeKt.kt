/*
 * Adds a modifier extension that makes content square, reusing one shared centered instance for
 * the default position and building a new modifier for any other position.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.debugInspectorInfo

private val SquareSizeCenter: SquareSizeModifier = createSquareSizeModifier(position = .5f)

fun Modifier.squareSize(position: Float = .5f): Modifier {
    // Exact float equality picks the cached instance, so only exactly 0.5f avoids allocating.
    return this then if (position == .5f) SquareSizeCenter else createSquareSizeModifier(position)
}

private fun createSquareSizeModifier(position: Float): SquareSizeModifier {
    return SquareSizeModifier(
        position = position,
        inspectorInfo = debugInspectorInfo {
            name = "squareSize"
            properties["position"] = position
        },
    )
}
