/*
 * Enforces maxLength by deleting overflow characters just before the cursor; if fewer precede it,
 * the tail is cut instead.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun TextFieldValue.ofMaxLength(maxLength: Int): TextFieldValue {
    val newLength = text.length - maxLength
    return if (newLength > 0) {
        // Limit 5, "abcdefg", cursor 4: overflow 2 removes "cd", yielding "abefg" with cursor 2.
        val newCursor = selection.end - newLength
        if (newCursor >= 0) {
            copy(
                text = text.removeRange(newCursor, selection.end),
                selection = TextRange(newCursor),
            )
        } else {
            copy(
                text = text.take(maxLength),
                selection = TextRange(maxLength),
            )
        }
    } else {
        this
    }
}
