/*
 * Describes a card's look as composable getters that each return a State, so a style can work out
 * its values during composition; FlatCard reads each one through .value.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

interface CardStyle {
    @Composable
    fun cardBackground(): State<Color>

    @Composable
    fun cardElevation(): State<Dp>

    @Composable
    fun cardCornerSize(): State<Dp>

    @Composable
    fun cardBorderWidth(): State<Dp>

    @Composable
    fun cardContentPadding(): State<PaddingValues>
}
