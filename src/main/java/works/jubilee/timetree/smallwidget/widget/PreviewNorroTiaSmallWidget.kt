/*
 * Single-size Glance widget that draws a preview from its stored Glance state, passing the image
 * bitmap, event and audio flag on.
 */
package works.jubilee.timetree.smallwidget.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import works.jubilee.timetree.smallwidget.ui.PreviewNorroTiaSmallWidgetContent
import works.jubilee.timetree.smallwidget.ui.PreviewNorroTiaSmallWidgetState

class PreviewNorroTiaSmallWidget : GlanceAppWidget() {
    /**
     * Composes once at the widget's minimum size rather than once per size.
     */
    override val sizeMode: SizeMode.Single
        get() = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // Read on each recomposition, so a state update redraws the preview.
            val state = currentState<PreviewNorroTiaSmallWidgetState>()
            PreviewNorroTiaSmallWidgetContent(
                image = state.image.bitmap,
                event = state.event,
                existsAudio = state.image.existsAudio
            )
        }
    }
}
