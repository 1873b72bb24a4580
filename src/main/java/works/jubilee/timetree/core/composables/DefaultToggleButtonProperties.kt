/*
 * Holds a fixed set of toggle button text styles, colors, border and shape, and exposes each one
 * through ToggleButtonStyle as Compose State. Each accessor wraps its constructor value with
 * rememberUpdatedState. A caller therefore keeps the same State object across recompositions, and
 * its value follows whatever instance is passed in.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * Selected and unselected values are stored as separate pairs, and this class never chooses
 * between them; it only returns what it was built with.
 */
internal class DefaultToggleButtonProperties(
    private val unselectedTextStyle: TextStyle,
    private val selectedTextStyle: TextStyle,
    private val unselectedBackgroundColor: Color,
    private val selectedBackgroundColor: Color,
    private val unselectedTextColor: Color,
    private val selectedTextColor: Color,
    private val border: BorderStroke,
    private val shape: Shape,
) : ToggleButtonStyle {
    /**
     * Each accessor remembers its own State at its position in the composition. A call that is
     * skipped and later made again starts with a fresh State object.
     */
    @Composable
    override fun unselectedTextStyle(): State<TextStyle> = rememberUpdatedState(unselectedTextStyle)

    @Composable
    override fun selectedTextStyle(): State<TextStyle> = rememberUpdatedState(selectedTextStyle)

    @Composable
    override fun unselectedBackgroundColor(): State<Color> = rememberUpdatedState(unselectedBackgroundColor)

    @Composable
    override fun selectedBackgroundColor(): State<Color> = rememberUpdatedState(selectedBackgroundColor)

    @Composable
    override fun unselectedTextColor(): State<Color> = rememberUpdatedState(unselectedTextColor)

    @Composable
    override fun selectedTextColor(): State<Color> = rememberUpdatedState(selectedTextColor)

    @Composable
    override fun border(): State<BorderStroke> = rememberUpdatedState(border)

    @Composable
    override fun shape(): State<Shape> = rememberUpdatedState(shape)
}
