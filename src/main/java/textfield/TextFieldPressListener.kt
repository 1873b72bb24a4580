/*
 * A fun interface, so a lambda receiving the press offset can implement it.
 */
package textfield

import androidx.compose.ui.geometry.Offset

internal fun interface TextFieldPressListener {
    fun onEvent(offset: Offset)
}
