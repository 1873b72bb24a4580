/*
 * Describes a tooltip's look and behaviour as composable getters. Each getter returns a State, so
 * a value can be read during composition and recomposition follows its changes.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

interface TooltipStyleProperties {
    @Composable
    fun maxWidth(): State<Dp>

    /**
     * spotlight converts this with dpToPx and subtracts it from the arrow padding.
     */
    @Composable
    fun margin(): State<Dp>

    @Composable
    fun dismissOnClickOutside(): State<Boolean>

    @Composable
    fun align(): State<AnchorPlacement>

    @Composable
    fun hasFocus(): State<Boolean>

    @Composable
    fun arrangement(): State<PopupAlignment>

    @Composable
    fun theme(): State<TooltipTheme>

    @Composable
    fun arrowAlign(): State<DialogAlignment>

    /**
     * Only the width is read by spotlight, in pixels, to centre the arrow on the element.
     */
    @Composable
    fun arrowSize(): State<DpSize>

    @Composable
    fun shape(): State<Shape>

    @Composable
    fun labelTextStyle(): State<TextStyle>

    @Composable
    fun labelAlign(): State<TextAlign>

    @Composable
    fun contentPadding(): State<PaddingValues>
}
