/*
 * Provides two shared composable lambdas: one renders TimeTreeTheme_PreviewProperties, and the
 * other uses it as the content of a Surface padded by 16.dp. The second takes a
 * ModalDialogColumnScope receiver, so it fits wherever that scoped content block is expected.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.TimeTreeTheme_PreviewProperties
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope

internal object BottomSheetSingletons {
    internal val lambda_1605131084: @Composable () -> Unit = {
        TimeTreeTheme_PreviewProperties()
    }

    /**
     * The body does not touch the ModalDialogColumnScope receiver.
     */
    internal val lambda_471657488:
        @Composable ModalDialogColumnScope.() -> Unit =
        {
            Surface(
                modifier = Modifier.padding(16.dp),
                content = lambda_1605131084,
            )
        }
}
