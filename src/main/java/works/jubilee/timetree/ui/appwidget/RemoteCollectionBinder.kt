/*
 * Turns a list of items into a RemoteViewsCompat collection and attaches it to a widget's
 * collection view. Subclasses supply the items, one RemoteViews per item, item ids, the view-type
 * count and the stable-id flag. The base class assembles them all.
 */
package works.jubilee.timetree.ui.appwidget

import android.content.Context
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.widget.RemoteViewsCompat

abstract class RemoteCollectionBinder<T> {
    abstract fun getRemoteViewsFor(
        context: Context,
        appWidgetId: Int,
        position: Int,
        item: T,
    ): RemoteViews

    abstract fun getItems(
        context: Context,
        appWidgetId: Int,
    ): List<T>

    abstract fun getItemId(
        position: Int,
        item: T,
    ): Long

    abstract fun getViewTypeCount(): Int

    abstract fun getHasStableIds(): Boolean

    /**
     * Calls getItems once and builds every row eagerly in list order. It attaches the result to
     * viewId inside remoteViews and also returns it; the caller still has to push remoteViews to
     * AppWidgetManager.
     */
    fun setRemoteCollectionItems(
        context: Context,
        remoteViews: RemoteViews,
        @IdRes viewId: Int,
        appWidgetId: Int,
    ): RemoteViewsCompat.RemoteCollectionItems {
        val builder = RemoteViewsCompat.RemoteCollectionItems.Builder()
            .setViewTypeCount(getViewTypeCount())
            .setHasStableIds(getHasStableIds())

        for ((position, item) in getItems(context, appWidgetId).withIndex()) {
            builder.addItem(getItemId(position, item), getRemoteViewsFor(context, appWidgetId, position, item))
        }

        return builder.build()
            .also {
                RemoteViewsCompat.setRemoteAdapter(context, remoteViews, appWidgetId, viewId, it)
            }
    }
}
