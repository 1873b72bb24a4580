/*
 * Shows the loading layout resource inside Glance as embedded Android RemoteViews. The view is
 * sized to the given size, and any click on it calls onClick.
 */
package works.jubilee.timetree.smallwidget.ui

import android.content.Context
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.size
import resources.R

@Composable
internal fun SyveMexLoading(context: Context, size: Dp, onClick: () -> Unit) {
    // The package name resolves the layout id, and a new RemoteViews is built on each composition.
    RemoteViews(context.packageName, R.layout.public_calendar_widget_loading_layout)
        .also {
            AndroidRemoteViews(
                remoteViews = it,
                modifier = GlanceModifier
                    .size(size)
                    .clickable { onClick() }
            )
        }
}
