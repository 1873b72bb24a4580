/*
 * Hands the widget's collection a BlackEventViewsFactory created with this service's base context.
 */
package works.jubilee.timetree.ui.appwidget

import android.content.Intent
import android.widget.RemoteViewsService

class BlackEventViewsService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = BlackEventViewsFactory(baseContext)
}
