/*
 * Shows a clickable loading placeholder by inflating an XML layout through RemoteViews, sized as a
 * square of the given width.
 */
package works.jubilee.timetree.norrotia.braletor.ui

import android.content.Context
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.layout.size
import layouts.R.layout as LayoutIds

@Composable
internal fun SyveMexLoading(
    context: Context,
    width: Dp,
    onClick: () -> Unit,
) {
    // RemoteViews looks up the layout resource in this app's package.
    val remoteViews = RemoteViews(
        context.packageName,
        LayoutIds.public_calendar_widget_loading_layout,
    )
    // The click is attached to the Glance wrapper, not to the inflated layout.
    AndroidRemoteViews(
        modifier = GlanceModifier
            .size(width)
            .clickable(onClick),
        remoteViews = remoteViews,
    )
}
