/*
 * Shows a themed modal bottom sheet with two text-button menu items for a partially granted photo
 * permission. One item selects another photo and the other opens the permission settings. Each
 * item runs its own action and then calls onDismissRequest, so either choice also closes the
 * sheet. The caller owns sheetState and decides how to hide the sheet in onDismissRequest.
 */
package works.jubilee.timetree.photopicker.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.ThemedModalBottomSheet
import works.jubilee.timetree.core.compose.ThemeVariant

/**
 * The opt-in is needed because SheetState is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PermissionSettingMenuBottomSheet(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    onSelectAnotherPhotoClick: () -> Unit,
) {
    // The context is read here during composition, because the onClick lambdas run later, outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    ThemedModalBottomSheet(
        themeVariant = ThemeVariant.Variant,
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        bottomSheetTheme = BottomSheetTheme.Variant2,
    ) {
        // The callback runs before onDismissRequest, so the caller handles the selection while the
        // sheet is still present.
        MenuItem(
            text = stringResource(StringResources.photo_picker_permission_partially_granted_select_another_photo),
            onClick = {
                onSelectAnotherPhotoClick()
                onDismissRequest()
            },
        )
        // Passes the context captured above to openPermissionSettings, then closes the sheet.
        MenuItem(
            text = stringResource(StringResources.photo_picker_open_permission_setting_button),
            onClick = {
                openPermissionSettings(context)
                onDismissRequest()
            },
        )
    }
}

/**
 * Draws a single full-width, start-aligned row used by both entries of the sheet.
 */
@Composable
private fun MenuItem(onClick: () -> Unit, text: String) {
    // A minimum height of 52dp keeps each row at least that tall, even for short labels.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .sizeIn(minHeight = 52.dp),
    ) {
        // With fillMaxWidth and TextAlign.Start, the label begins at the start edge rather than
        // being centred in the button.
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
        )
    }
}
