/*
 * Gives a preview key-event handler that always returns false, so events keep propagating.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.ui.input.key.KeyEvent

internal object NoOpPreviewKeyEventFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = false
}
