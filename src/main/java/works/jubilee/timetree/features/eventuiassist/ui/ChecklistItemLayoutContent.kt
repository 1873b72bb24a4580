/*
 * Wraps a checklist row's surface in the checklist-item theme overlay and forwards every
 * parameter, unchanged and in the same order, to ChecklistItemSurfaceContent. The RowScope
 * receiver means it can only be called from inside a row. endContent is the trailing composable
 * slot placed by the surface.
 */
package works.jubilee.timetree.features.eventuiassist.ui

import N.CornerShape
import app.resources5.Styles
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.input.key.KeyEvent
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.eventuiassist.domain.ChecklistItem

@Composable
private fun RowScope.ChecklistItemLayoutContent(
    cornerShape: CornerShape,
    elevation: Dp,
    item: ChecklistItem,
    onUpdateItem: (ChecklistItem, Boolean, CharSequence) -> Unit,
    inputEnabled: Boolean,
    itemHeight: Dp,
    focusRequesters: List<FocusRequester>,
    shownItems: List<ChecklistItem>,
    onPreviewKeyEvent: (KeyEvent) -> Boolean,
    onKeyEvent: (KeyEvent) -> Boolean,
    onKeyboardAction: () -> Unit,
    keyboardOptions: KeyboardOptions,
    endContent: @Composable () -> Unit
) {
    // The overlay applies to everything composed inside it, including the caller-supplied
    // endContent.
    ThemedWith(resId = Styles.ThemeOverlay_New_Checklist_Item) {
        ChecklistItemSurfaceContent(
            cornerShape, elevation, item, onUpdateItem, inputEnabled, itemHeight, focusRequesters, shownItems, onPreviewKeyEvent, onKeyEvent, onKeyboardAction, keyboardOptions, endContent
        )
    }
}
