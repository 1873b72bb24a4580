/*
 * Glance widget that draws NorroTiaSmallWidgetContent, composing it once for each listed
 * responsive size and handing that size in through LocalSize; the launcher then shows the closest
 * fit. If composition throws, the default Glance handling runs first. The widget is then
 * overwritten with a fixed RemoteViews error layout. Tapping that layout's container fires the
 * navigate-home PendingIntent from NorroTiaSmallWidgetReceiver.
 */
package works.jubilee.timetree.smallwidget.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import works.jubilee.timetree.smallwidget.NorroTiaSmallWidgetReceiver
import works.jubilee.timetree.smallwidget.R
import works.jubilee.timetree.smallwidget.ui.NorroTiaSmallWidgetContent

class NorroTiaSmallWidget : GlanceAppWidget() {
    /**
     * Ten squares from 108 dp to 432 dp in 36 dp steps; LocalSize inside the content is one of
     * these, not the exact cell size.
     */
    override val sizeMode: SizeMode.Responsive = SizeMode.Responsive(
        setOf(
            size2x2s, size2x2, size3x3s, size3x3, size4x4s, size4x4,
            size5x5s, size5x5, size6x6s, size6x6
        )
    )

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable
    ) {
        super.onCompositionError(context, glanceId, appWidgetId, throwable)

        val view = RemoteViews(
            context.packageName,
            R.layout.public_calendar_widget_error_layout
        )
        view.setOnClickPendingIntent(
            R.id.container,
            NorroTiaSmallWidgetReceiver.newNavigateHomePendingIntent(context)
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Pushed after super, so this error view replaces the widget's views and keeps it tappable
        // though the Glance content failed.
        appWidgetManager.updateAppWidget(appWidgetId, view)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            NorroTiaSmallWidgetContent(size = LocalSize.current)
        }
    }

    companion object {
        val size2x2s = DpSize(Dp(108f), Dp(108f))
        val size2x2 = DpSize(Dp(144f), Dp(144f))
        val size3x3s = DpSize(Dp(180f), Dp(180f))
        val size3x3 = DpSize(Dp(216f), Dp(216f))
        val size4x4s = DpSize(Dp(252f), Dp(252f))
        val size4x4 = DpSize(Dp(288f), Dp(288f))
        val size5x5s = DpSize(Dp(324f), Dp(324f))
        val size5x5 = DpSize(Dp(360f), Dp(360f))
        val size6x6s = DpSize(Dp(396f), Dp(396f))
        val size6x6 = DpSize(Dp(432f), Dp(432f))
    }
}
