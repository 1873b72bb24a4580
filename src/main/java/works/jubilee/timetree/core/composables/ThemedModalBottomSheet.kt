package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.core.compose.ThemeVariant

/**
 * A modal bottom sheet whose content is the app's themed sheet ([ThemedBottomSheet]): the sheet
 * draws its own background in the given variant and sheet theme, so the modal container is clear.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    themeVariant: ThemeVariant? = null,
    bottomSheetTheme: BottomSheetTheme = BottomSheetTheme.Variant,
    content: @Composable ColumnScope.() -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null,
    ) {
        ThemedBottomSheet(
            themeVariant = themeVariant,
            bottomSheetTheme = bottomSheetTheme,
            content = content,
        )
    }
}
