/*
 * Trims a text field value longer than maxLength by deleting the characters just before the
 * cursor, so the most recently typed or pasted text is dropped, then collapses the selection to
 * the cut point.
 */
package works.jubilee.timetree.core.compose

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

fun TextFieldValue.ofMaxLength(maxLength: Int): TextFieldValue {
    var newValue = this
    val overflowLength = newValue.text.length - maxLength
    if (overflowLength > 0) {
        val cursorPos = newValue.selection.end
        // Example: text length 12, maxLength 10 and cursor 7 give overflow 2 and overflowPos 5, so
        // characters 5 and 6 are removed and the cursor moves to 5.
        val overflowPos = cursorPos - overflowLength
        if (overflowPos >= 0) {
            // カーソル位置から文字列最大長に収まるまで後方から文字列を削除する
            val heading = newValue.text.substring(0, overflowPos)
            val trailing = newValue.text.substring(cursorPos, newValue.text.length)
            newValue = newValue.copy(
                text = heading + trailing,
                selection = TextRange(overflowPos),
            )
        } else {
            // The cursor is too near the start to absorb the overflow, so only the first maxLength
            // characters are kept and the cursor goes to their end.
            newValue = newValue.copy(
                text = newValue.text.take(maxLength),
                selection = TextRange(maxLength),
            )
        }
    }
    return newValue
}
