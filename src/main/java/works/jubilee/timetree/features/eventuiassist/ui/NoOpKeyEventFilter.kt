/*
 * Gives a key-event handler that consumes nothing and always returns false.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.ui.input.key.KeyEvent

internal object NoOpKeyEventFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = false
}
