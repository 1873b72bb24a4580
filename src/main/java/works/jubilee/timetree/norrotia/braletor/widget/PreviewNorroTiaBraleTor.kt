/*
 * Preview widget that draws an image, an event and an audio flag, all taken from the Glance state
 * stored for the widget. Exact mode composes at the host's real size.
 */
package works.jubilee.timetree.norrotia.braletor.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import works.jubilee.timetree.norrotia.braletor.ui.PreviewNorroTiaBraleTorContent
import works.jubilee.timetree.norrotia.braletor.ui.PreviewNorroTiaBraleTorState

class PreviewNorroTiaBraleTor : GlanceAppWidget() {

    override val sizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The state is read per widget id, so whatever is stored for this widget decides what
            // the preview shows.
            val state = currentState<PreviewNorroTiaBraleTorState>()
            PreviewNorroTiaBraleTorContent(
                state.image.bitmap,
                state.event,
                state.image.existsAudio,
            )
        }
    }
}
