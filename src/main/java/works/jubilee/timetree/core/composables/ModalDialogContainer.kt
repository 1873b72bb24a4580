/*
 * Draws dialog content on a surface with rounded corners under the chosen dialog theme, and hands
 * the content a dismisser built from the given dialog interface.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.view.DialogTheme

@Composable
fun ModalDialogContainer(
    theme: DialogTheme = DialogTheme.Normal,
    modalDialogInterface: ModalDialogInterface = remember { ModalDialogInterface {} },
    dialogContent: @Composable (Dismissible) -> Unit
) {
    ThemedWith(theme.themeOverlayResId) {
        // Read inside ThemedWith, so it sees any colors that the theme overlay provides.
        val dialogColors = LocalAppColors.current
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = dialogColors.materialColors.background
        ) {
            dialogContent(
                ModalDialogInterfaceDismisser(modalDialogInterface)
            )
        }
    }
}
