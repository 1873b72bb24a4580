/*
 * Renders a home-screen widget with Glance, composing its content for each of a fixed set of
 * square sizes and handing the current size to the UI. If composition fails, the widget is
 * replaced with a static error layout whose container opens home when tapped. No state is kept
 * here beyond the size constants in the companion object.
 */
package works.jubilee.timetree.norrotia.braletor.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorReceiver
import works.jubilee.timetree.norrotia.braletor.R
import works.jubilee.timetree.norrotia.braletor.ui.NorroTiaBraleTorContent

class NorroTiaBraleTor : GlanceAppWidget() {

    /**
     * Under Responsive mode, Glance composes the content once for each listed size and shows the
     * one that fits the host. The nine squares grow in 36dp steps, from 144dp up to 432dp.
     */
    override val sizeMode = SizeMode.Responsive(
        setOf(
            size2x2s,
            size2x2,
            size3x3s,
            size3x3,
            size4x4s,
            size4x4,
            size5x5s,
            size5x5,
            size6x6s,
        ),
    )

    override fun onCompositionError(
        context: Context,
        glanceId: GlanceId,
        appWidgetId: Int,
        throwable: Throwable,
    ) {
        super.onCompositionError(
            context = context,
            glanceId = glanceId,
            appWidgetId = appWidgetId,
            throwable = throwable,
        )
        // After the default handling in super, this static layout is pushed directly to the widget
        // id. The widget then shows a tappable error view that sends the home-navigation intent.
        val views = RemoteViews(
            context.packageName,
            R.layout.public_calendar_widget_error_layout,
        ).apply {
            setOnClickPendingIntent(
                R.id.container,
                NorroTiaBraleTorReceiver.newNavigateHomePendingIntent(context),
            )
        }
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // LocalSize.current holds whichever breakpoint is being composed, so the content lays
            // itself out for that square size.
            NorroTiaBraleTorContent(
                size = LocalSize.current,
            )
        }
    }

    companion object {

        val size2x2s = DpSize(144.dp, 144.dp)

        val size2x2 = DpSize(180.dp, 180.dp)

        val size3x3s = DpSize(216.dp, 216.dp)

        val size3x3 = DpSize(252.dp, 252.dp)

        val size4x4s = DpSize(288.dp, 288.dp)

        val size4x4 = DpSize(324.dp, 324.dp)

        val size5x5s = DpSize(360.dp, 360.dp)

        val size5x5 = DpSize(396.dp, 396.dp)

        val size6x6s = DpSize(432.dp, 432.dp)
    }
}
