/*
 * Answers each CardStyle query with a value fixed at construction. Each value is wrapped in
 * Compose State, so callers read every property the same way whatever the CardStyle
 * implementation. Background, border width, corner size, elevation and content padding each come
 * from their own method.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Instances are made through FlatCardDefaults.styleProperties. Every field is a val and is fixed
 * at creation.
 */
class DefaultFlatCardStyleProperties internal constructor(
    private val background: Color,
    private val borderWidth: Dp,
    private val cornerSize: Dp,
    private val elevation: Dp,
    private val contentPadding: PaddingValues
) : CardStyle {

    @Composable
    override fun cardBackground(): State<Color> {
        // rememberUpdatedState keeps one State per call site across recompositions and sets its
        // value to the latest argument. This instance's value never changes, but the same call
        // site given a different instance shows the new value.
        return rememberUpdatedState(newValue = background)
    }

    @Composable
    override fun cardBorderWidth(): State<Dp> {
        return rememberUpdatedState(newValue = borderWidth)
    }

    @Composable
    override fun cardCornerSize(): State<Dp> {
        return rememberUpdatedState(newValue = cornerSize)
    }

    @Composable
    override fun cardElevation(): State<Dp> {
        return rememberUpdatedState(newValue = elevation)
    }

    @Composable
    override fun cardContentPadding(): State<PaddingValues> {
        return rememberUpdatedState(newValue = contentPadding)
    }
}
