/*
 * Draws a static preview of the widget. It is a black, rounded box that stacks the image, the
 * event and, if audio exists, an audio icon, with every click handler doing nothing.
 */
package works.jubilee.timetree.norrotia.braletor.ui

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
internal fun PreviewNorroTiaBraleTorContent(
    image: Bitmap,
    event: NorroTiaEventState,
    existsAudio: Boolean,
) {
    // size sets both sides, so the preview is a 252 by 252 dp square.
    val widthSize = 252.dp
    val round = 8.dp
    val modifier = GlanceModifier
        .size(widthSize)
        .background(Color.Black)
        .cornerRadius(round)
    Box(
        modifier = modifier
    ) {
        NorroTiaBraleTorImage(
            image = image,
            onClick = { }
        )
        NorroTiaBraleTorEvent(
            event = event,
            onClick = {_, _ ->},
            onLongClick = { }
        )
        // Because Box stacks its children in order, the icon is drawn on top.
        if (existsAudio) {
            NorroTiaBraleTorAudioIcon()
        }
    }
}
