/*
 * Wraps a Material TextField so that committed input never exceeds maxLength UTF-16 chars, and
 * cuts only on character boundaries so emoji and similar characters are not split. A saveable
 * local TextFieldValue keeps the selection and composition and is reconciled with the caller's
 * value on each composition. Every edit passes through onTextFieldChanged, is stored locally, and
 * is then reported to onValueChange as plain text. Text still being composed by the IME may pass
 * the limit and is trimmed only once it is committed.
 */
package works.jubilee.timetree.core.composables

import android.icu.text.BreakIterator
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import java.util.Locale
import works.jubilee.timetree.core.compose.LocalComposeHelpers

/**
 * 最大長制限機能つきのTextField
 *
 * @param maxLength 入力できる最大文字数
 */
@Composable
fun MaxLengthTextField(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    shape: Shape = RoundedCornerShape(12.dp),
    value: String,
    onValueChange: (String) -> Unit,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(),
    maxLength: Int
) {
    var textFieldValue by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(value))
    }

    // The caller's value wins whenever it differs from the local text clipped to maxLength, while
    // the local cursor and composition are kept. For example, if the caller resets the value to
    // "", the field shows "".
    val text = if (value != textFieldValue.text.take(maxLength)) {
        textFieldValue.copy(text = value)
    } else {
        textFieldValue
    }

    val locale = LocalComposeHelpers.current.currentLocale()
    // The lambda is keyed on text and maxLength because onTextFieldChanged compares each edit
    // against the value shown at the moment of that edit.
    val onChange: (TextFieldValue) -> Unit = remember(maxLength, text, locale, onValueChange) {
        { newText: TextFieldValue ->
            val updated = onTextFieldChanged(maxLength, text, locale, newText)
            textFieldValue = updated
            onValueChange(updated.text)
        }
    }

    TextField(
        value = text,
        onValueChange = onChange,
        modifier = modifier,
        textStyle = textStyle,
        placeholder = placeholder,
        shape = shape,
        colors = colors
    )
}

/**
 * 確定済みの入力が最大長を超えた場合、文字境界で最大長以内に切り詰める
 */
private fun onTextFieldChanged(
    maxLength: Int,
    current: TextFieldValue,
    locale: Locale,
    newText: TextFieldValue
): TextFieldValue {
    val updated = if (newText.composition == null && newText.text.length > maxLength) {
        // If the field was already exactly full, the overflowing edit is dropped and the previous
        // value, cursor included, stays unchanged.
        if (current.text.length == maxLength) {
            current
        } else {
            val breakIterator = BreakIterator.getCharacterInstance(locale)
            breakIterator.setText(newText.text)
            // Walks the character boundaries from 0 and keeps the last one that does not pass
            // maxLength. For "ab👍c" with maxLength 3, the boundaries are 1, 2 and 4, so end is 2.
            val end = generateSequence(0) { i ->
                val next = breakIterator.next()
                if (next != BreakIterator.DONE && next <= maxLength) next else null
            }.last()
            newText.copy(annotatedString = newText.annotatedString.subSequence(0, end))
        }
    } else {
        newText
    }

    return updated
}
