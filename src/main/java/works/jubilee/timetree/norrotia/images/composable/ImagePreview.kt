/*
 * Shows an optional bitmap centered in a box, filling it and made zoomable, with taps forwarded to
 * the caller's click callback. The zoom state is remembered before the null check, so it is kept
 * while the image is absent and reused once one arrives.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

/**
 * ズーム可能な画像プレビューを表示するコンポーザブル関数
 */
@Composable
fun ImagePreview(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    image: ImageBitmap? = null,
) {
    val zoomState = rememberZoomState()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // With a null image the box stays empty but still applies the given modifier.
        if (image != null) {
            // The tap handler is remembered keyed on onClick, so it is rebuilt only when the
            // callback changes; the tap position is ignored.
            val handleTap =
                remember(onClick) {
                    { _: Offset ->
                        onClick()
                    }
                }
            Image(
                bitmap = image,
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .zoomable(
                            zoomState = zoomState,
                            onTap = handleTap,
                        ),
            )
        }
    }
}
