/*
 * Declares composable getters for a tooltip's shape, colour, text style, sizing, anchor alignment
 * and dismiss and focus behaviour, each returned as a State with a nullable value.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

interface TooltipStyle {
    @Composable
    fun shape(): State<Shape?>

    @Composable
    fun backgroundColor(): State<Color?>

    @Composable
    fun labelTextStyle(): State<TextStyle?>

    @Composable
    fun margin(): State<Dp?>

    @Composable
    fun maxWidth(): State<Dp?>

    @Composable
    fun align(): State<TooltipAnchor?>

    @Composable
    fun dismissOnClickOutside(): State<Boolean?>

    @Composable
    fun hasFocus(): State<Boolean?>
}
