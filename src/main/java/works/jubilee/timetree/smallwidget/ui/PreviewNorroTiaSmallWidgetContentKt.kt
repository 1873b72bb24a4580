/*
 * Draws a fixed 144 dp black box with 8 dp rounded corners. Inside it are layered the widget
 * image, the event overlay and an optional audio icon. Every click and start-time callback is an
 * empty lambda, so nothing in it reacts to input.
 */
package works.jubilee.timetree.smallwidget.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.size

@Composable
internal fun PreviewNorroTiaSmallWidgetContent(
    image: Bitmap,
    event: WidgetEvent,
    existsAudio: Boolean,
) {
    Box(
        modifier = GlanceModifier
            .size(144.dp)
            .background(Color.Black)
            .cornerRadius(8.dp)
    ) {
        NorroTiaSmallWidgetImage(
            image = image,
            onClick = {}
        )
        NorroTiaSmallWidgetEvent(
            event = event,
            onSelectStartTime = { _, _ -> },
            onJoinClick = {},
        )
        // When existsAudio is false, the box holds only the image and the event.
        if (existsAudio) {
            NorroTiaSmallWidgetAudioIcon()
        }
    }
}
