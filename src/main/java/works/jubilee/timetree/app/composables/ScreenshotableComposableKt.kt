/*
 * Hosts content in a remembered ComposeView through AndroidView and returns a function that draws
 * that view into a Bitmap on demand. The returned lambda is remembered against the same view, so
 * each call renders whatever the view currently shows.
 */
package works.jubilee.timetree.app.composables

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

private fun captureBitmap(view: ComposeView): Bitmap {
    return view.drawToBitmap()
}

private fun composeViewWithContent(
    view: ComposeView,
    content: @Composable () -> Unit,
    context: Context,
): ComposeView {
    view.setContent {
        content()
    }

    return view
}

@Composable
fun screenShotableComposable(
    modifier: Modifier = Modifier.wrapContentSize(),
    content: @Composable () -> Unit,
): () -> Bitmap {
    val context = LocalContext.current
    val composeView = remember {
        ComposeView(context)
    }
    AndroidView(
        modifier = modifier,
        factory = remember(composeView, content) {
            { context: Context -> composeViewWithContent(composeView, content, context) }
        },
    )

    // drawToBitmap throws if the view has not been laid out yet, so call the returned function
    // only after layout.
    val capture = remember(composeView) {
        { captureBitmap(composeView) }
    }

    return capture
}
