/*
 * Exposes the colors, text styles, border and corner radius of a selectable item as composable
 * State values, one set for selected and one for unselected.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

interface SelectionStyleProperties {
    @Composable
    fun selectedTextColor(): State<Color>

    @Composable
    fun unselectedTextColor(): State<Color>

    @Composable
    fun selectedTextStyle(): State<TextStyle>

    @Composable
    fun unselectedTextStyle(): State<TextStyle>

    @Composable
    fun selectedBackgroundColor(): State<Color>

    @Composable
    fun unselectedBackgroundColor(): State<Color>

    /**
     * The border may be null, so callers must handle a missing stroke.
     */
    @Composable
    fun border(): State<BorderStroke?>

    @Composable
    fun radius(): State<Dp>
}
