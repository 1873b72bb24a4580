package ui.runtime

import androidx.compose.runtime.Composable

/**
 * A [Composition] whose content can be set in a pausable way.
 */
interface PausableComposition : Composition {

    /**
     * Sets the content of this composition to [content] in a pausable way.
     *
     * @see Composition.setContent
     */
    fun setPausableContent(content: @Composable () -> Unit): PausedContent

    /**
     * Sets the content of this composition to [content] in a pausable way, with reuse.
     *
     * @see Composition.setContentWithReuse
     */
    fun setPausableContentWithReuse(content: @Composable () -> Unit): PausedContent
}
