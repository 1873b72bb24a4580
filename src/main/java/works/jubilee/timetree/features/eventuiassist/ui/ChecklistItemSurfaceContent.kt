/*
 * Renders one editable checklist row on an elevated surface: a small checkbox, a multiline text
 * field and caller-supplied trailing content. Both the checkbox and the text field report changes
 * through onUpdateItem, passing the item as it was given. The caller therefore holds the list and
 * recomposes with new items. The field's focus requester and its up and down neighbours are found
 * by the item's id position in shownItems, so focusRequesters must be index-aligned with
 * shownItems. Key events and the keyboard action are passed through to the caller unchanged.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import kotlinx.coroutines.flow.collectLatest
import works.jubilee.timetree.core.composables.Checkbox
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
internal fun ChecklistItemSurfaceContent(
    cornerShape: CornerBasedShape,
    elevation: Dp,
    item: ChecklistItem,
    onUpdateItem: (oldItem: ChecklistItem, isChecked: Boolean, value: CharSequence) -> Unit,
    inputEnabled: Boolean,
    itemHeight: Dp,
    focusRequesters: List<FocusRequester>,
    shownItems: List<ChecklistItem>,
    onPreviewKeyEvent: (KeyEvent) -> Boolean,
    onKeyEvent: (KeyEvent) -> Boolean,
    onKeyboardAction: () -> Unit,
    keyboardOptions: KeyboardOptions,
    endContent: @Composable () -> Unit,
) {
    Surface(
        shape = cornerShape,
        elevation = elevation,
    ) {
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = item.isChecked,
                onCheckedChange = { isChecked ->
                    onUpdateItem(
                        item,
                        isChecked,
                        item.value,
                    )
                },
                modifier = Modifier
                    .scale(0.8f)
                    .requiredSize(14.dp),
                enabled = inputEnabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.iconTintSecondary,
                    uncheckedColor = AppTheme.colors.iconTintSecondary,
                    checkmarkColor = AppTheme.colors.textPrimaryInverse,
                ),
            )
            // The state is seeded from item.value only when it is first remembered; later changes
            // to item.value do not overwrite what the user has typed.
            val textFieldState = rememberTextFieldState(item.value)

            // Keyed on item, the collector restarts whenever the caller passes a new item, so
            // oldItem in onUpdateItem is always the latest one. snapshotFlow emits the current
            // text as soon as it starts, so each restart also reports the unchanged text once.
            LaunchedEffect(item) {
                snapshotFlow { textFieldState.text }.collectLatest { text ->
                    onUpdateItem(
                        item,
                        item.isChecked,
                        text,
                    )
                }
            }
            // Row measures the unweighted children first, so endContent keeps its natural width
            // and the field takes the rest.
            BasicTextField(
                state = textFieldState,
                modifier = Modifier
                    .heightIn(min = itemHeight)
                    .padding(vertical = 4.dp)
                    .wrapContentHeight()
                    .weight(1f)
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            // On gaining focus, the cursor moves to the end of the existing text.
                            textFieldState.edit { placeCursorAtEnd() }
                        }
                    }
                    .focusRequester(focusRequesters[shownItems.indexOfFirst { item.id == it.id }])
                    .focusProperties {
                        // With three rows, row 0 gets only down = 1, row 1 gets up = 0 and down =
                        // 2, and row 2 gets only up = 1.
                        val currentIndex = shownItems.indexOfFirst { item.id == it.id }
                        if (currentIndex < focusRequesters.size - 1) {
                            this.down = focusRequesters[currentIndex + 1]
                        }
                        // The first row gets no explicit up target.
                        if (currentIndex > 0) {
                            this.up = focusRequesters[currentIndex - 1]
                        }
                    }
                    .onPreviewKeyEvent(onPreviewKeyEvent)
                    .onKeyEvent(onKeyEvent),
                enabled = inputEnabled,
                textStyle = with(AppTextStyles) {
                    AppTheme.typography.body1.asPrimary()
                }.squeezed(),
                keyboardOptions = keyboardOptions,
                onKeyboardAction = {
                    onKeyboardAction()
                },
                lineLimits = TextFieldLineLimits.MultiLine(),
            )
            endContent()
        }
    }
}
