/*
 * Themes dialog content with the resource from the chosen DialogThemeOverlay. It then places that
 * content on a Surface with 24 dp rounded corners and the theme's background colour. The content
 * receives a DialogScope that forwards dismiss to modalDialogInterface. The default interface is a
 * remembered no-op, so dismiss does nothing unless the caller passes one.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import androidx.compose.ui.unit.Dp
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.view.DialogThemeOverlay

@Composable
fun ModalDialogContainer(
    modifier: Modifier = Modifier,
    overlay: DialogThemeOverlay = DialogThemeOverlay.Normal,
    modalDialogInterface: ModalDialogInterface = remember { ModalDialogInterface {} },
    dialogContent: @Composable (DialogScope) -> Unit,
) {
    ThemedWith(
        overlay.themeOverlayResId
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(Dp(24f)),
            color = AppTheme.colors.background
        ) {
            // A fresh scope is built on every recomposition, always wrapping the interface passed
            // in.
            dialogContent(ModalDialogScope(modalDialogInterface))
        }
    }
}
