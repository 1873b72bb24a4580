/*
 * Holds reusable composable lambdas for the share screen, including a bottom sheet that shows a QR
 * code for a fixed URI.
 */
package works.jubilee.timetree.share

import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.core.composables.BottomSheet

object ShareScreenComposables {
    internal val emptyLambda: @Composable () -> Unit = {}

    internal val qrCodeSheetContent: @Composable ColumnScope.() -> Unit = {
        ShareByQRCodeScreen(
            uri = Uri.parse("https://app.example")
        )
    }

    /**
     * Wraps the QR code content in a BottomSheet.
     */
    internal val bottomSheetLambda: @Composable () -> Unit = { BottomSheet(content = qrCodeSheetContent) }
}
