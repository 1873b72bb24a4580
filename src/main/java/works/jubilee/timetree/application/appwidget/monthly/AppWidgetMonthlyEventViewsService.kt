/*
 * A widget RemoteViewsService that passes each view request to an injected factory, which builds
 * the list's views from this service and the request intent.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.content.Intent
import android.widget.RemoteViewsService
import javax.inject.Inject

class AppWidgetMonthlyEventViewsService : InjectableRemoteViewsService() {
    @Inject
    lateinit var appWidgetMonthlyEventViewsFactory: AppWidgetMonthlyEventViewsFactory.Factory

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return appWidgetMonthlyEventViewsFactory.create(this, intent)
    }
}
