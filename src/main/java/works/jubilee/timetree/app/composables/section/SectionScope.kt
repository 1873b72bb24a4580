package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Extends ColumnScope so content can still use Column modifiers such as align and weight. item and
 * options only declare entries; the implementation collects them instead of drawing them where
 * they are called.
 */
interface SectionScope : ColumnScope {

    /**
     * Items with a dropdown that
     * * can be animatedly shown/hidden conditionally via [animatedVisibility].
     * * will use [dividerBefore] and [dividerAfter] parameters to decide whether or not to show
     *    dividers before and after it
     * * will use [initialSelection] to set initial selected option
     * * will execute [onOptionSelected] on option selected
     * * will use contents specified by [content]
     */
    fun <T : Any> options(
        animatedVisibility: (() -> Boolean)? = null,
        dividerBefore: Boolean,
        dividerAfter: Boolean,
        initialSelection: T?,
        onOptionSelected: (T) -> Unit,
        content: SectionOptionScope<T>.() -> Unit,
    )

    /**
     * This overload and the item overload without divider flags leave the divider type undefined,
     * which is not the same as passing false for both.
     */
    fun <T : Any> options(
        animatedVisibility: (() -> Boolean)? = null,
        initialSelection: T?,
        onOptionSelected: (T) -> Unit,
        content: SectionOptionScope<T>.() -> Unit,
    )

    /**
     * Items that
     * * can be animatedly shown/hidden conditionally via [animatedVisibility]
     * * will use [dividerBefore] and [dividerAfter] boolean to decide whether or not to show dividers
     *    before and after it
     */
    fun item(
        animatedVisibility: (() -> Boolean)? = null,
        dividerBefore: Boolean,
        dividerAfter: Boolean,
        content: @Composable () -> Unit,
    )

    fun item(
        animatedVisibility: (() -> Boolean)? = null,
        content: @Composable () -> Unit,
    )
}
