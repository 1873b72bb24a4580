/*
 * Renders the body of the rename-calendar dialog: a caption, a single-line editor seeded with the
 * current name, a character counter, and Cancel and OK buttons. The edited text lives in a
 * saveable state that is created on first composition. A flag derived from that text drives the
 * editor's error look, the counter colour and whether OK is enabled. Cancel calls onDismiss
 * directly, while OK passes the edited text to onConfirm.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import works.jubilee.timetree.app.composables.EditableText
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.saveable.rememberSaveable

internal class ChangeCalendarNameDialogContent(
    private val currentName: String,
    private val maxLength: Int,
    private val onDismiss: () -> Unit,
    private val onConfirm: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is saved with TextFieldValue.Saver, so its text and selection survive
            // recreation. currentName is read only when no saved value exists, so a later
            // currentName does not overwrite the user's edits.
            val nameState = rememberSaveable(stateSaver = TextFieldValue.Saver) { createNameState() }
            // The flag is wrapped in derivedStateOf so that its readers recompose only when it
            // flips, not on every keystroke.
            val isTooLong = remember {
                derivedStateOf {
                    if (isNameTooLong(nameState)) true else false
                }
            }

            Text(
                text = stringResource(StringResources.calendar_edit_calendar_name_hint),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth(),
                style = AppTheme.typography.caption
            )
            EditableText(
                modifier = Modifier.padding(top = 4.dp),
                value = nameState.value,
                onValueChange = { value: TextFieldValue -> setTextValue(nameState, value) },
                placeholderText = stringResource(StringResources.calendar_edit_calendar_name_hint),
                isError = isErrorShown(isTooLong),
                singleLine = true
            )

            // The counter counts chars just like the length check. With maxLength 30, a 31-char
            // name shows "31 / 30" in the error colour, and an empty field shows "0 / 30" in that
            // colour too.
            Text(
                text = "${nameState.value.text.count()} / $maxLength",
                modifier = Modifier.fillMaxWidth(),
                color = if (isErrorShown(isTooLong)) AppTheme.colors.error else Color.Unspecified,
                style = AppTheme.typography.caption,
                textAlign = TextAlign.End
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(android.R.string.cancel))
                }
                // OK is disabled while the flag is set, so onConfirm only ever receives a
                // non-empty name of at most maxLength chars.
                TextButton(onClick = { confirmName(nameState) }, enabled = !isErrorShown(isTooLong)) {
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }
    }

    /**
     * The initial value keeps TextFieldValue's default selection, which places the cursor at the
     * start of the name.
     */
    private fun createNameState(): MutableState<TextFieldValue> {
        return mutableStateOf(
            value = TextFieldValue(currentName)
        )
    }

    private fun confirmName(nameState: MutableState<TextFieldValue>) {
        onConfirm(nameState.value.text)
    }

    // An empty name is rejected as well as one longer than the limit
    private fun isNameTooLong(nameState: MutableState<TextFieldValue>): Boolean {
        // With maxLength 30, a 31-char name gives true, an empty name gives true, and 1 to 30
        // chars gives false.
        return (nameState.value.text.length > maxLength) || nameState.value.text.isEmpty()
    }

    private fun isErrorShown(state: State<Boolean>): Boolean {
        return state.value
    }

    /**
     * Writing the state invalidates the derived flag and the counter, so the next composition
     * re-validates the edit.
     */
    private fun setTextValue(nameState: MutableState<TextFieldValue>, value: TextFieldValue): TextFieldValue {
        nameState.value = value
        return value
    }
}
