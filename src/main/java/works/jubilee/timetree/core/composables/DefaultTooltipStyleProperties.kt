/*
 * Bundles tooltip styling and behavior settings behind TooltipStyleProperties: shape, theme, label
 * style, spacing, width limit, placement, arrow geometry, label alignment, and the outside-click
 * and focus flags. Every accessor returns its constructor value wrapped by rememberUpdatedState.
 * The returned State stays the same object across recompositions, while its value tracks the
 * latest instance supplied.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

/**
 * Values are stored exactly as given. Margin and maxWidth are not range-checked, so zero or
 * negative Dp passes through. The align, arrangement and arrowAlign settings use three different
 * types and are held independently, so nothing here keeps them consistent with each other.
 */
internal class DefaultTooltipStyleProperties(
    private val shape: Shape,
    private val theme: TooltipTheme,
    private val labelTextStyle: TextStyle,
    private val margin: Dp,
    private val contentPadding: PaddingValues,
    private val maxWidth: Dp,
    private val align: AnchorPlacement,
    private val arrangement: PopupAlignment,
    private val arrowAlign: DialogAlignment,
    private val arrowSize: DpSize,
    private val labelAlign: TextAlign,
    private val dismissOnClickOutside: Boolean,
    private val hasFocus: Boolean,
) : TooltipStyleProperties {
    /**
     * These accessors must run during composition, and each one reserves a remembered slot at its
     * call site.
     */
    @Composable
    override fun shape(): State<Shape> = rememberUpdatedState(shape)

    @Composable
    override fun theme(): State<TooltipTheme> = rememberUpdatedState(theme)

    @Composable
    override fun labelTextStyle(): State<TextStyle> = rememberUpdatedState(labelTextStyle)

    @Composable
    override fun margin(): State<Dp> = rememberUpdatedState(margin)

    @Composable
    override fun contentPadding(): State<PaddingValues> = rememberUpdatedState(contentPadding)

    @Composable
    override fun maxWidth(): State<Dp> = rememberUpdatedState(maxWidth)

    @Composable
    override fun align(): State<AnchorPlacement> = rememberUpdatedState(align)

    @Composable
    override fun arrangement(): State<PopupAlignment> = rememberUpdatedState(arrangement)

    @Composable
    override fun arrowAlign(): State<DialogAlignment> = rememberUpdatedState(arrowAlign)

    @Composable
    override fun arrowSize(): State<DpSize> = rememberUpdatedState(arrowSize)

    @Composable
    override fun labelAlign(): State<TextAlign> = rememberUpdatedState(labelAlign)

    /**
     * The two behavior flags are wrapped as State the same way as the styling values, so readers
     * see a new flag value once a new instance reaches this call site.
     */
    @Composable
    override fun dismissOnClickOutside(): State<Boolean> = rememberUpdatedState(dismissOnClickOutside)

    @Composable
    override fun hasFocus(): State<Boolean> = rememberUpdatedState(hasFocus)
}
