/*
 * Hands the widget host a new EventViewsFactory, built on the service's base context, for each
 * factory request.
 */
package works.jubilee.timetree.ui.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

class WhiteEventViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return EventViewsFactory(baseContext)
    }
}
