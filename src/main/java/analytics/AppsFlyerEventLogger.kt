/*
 * Forwards analytics events to AppsFlyer, but only those that also implement the nested
 * AppsFlyerEventType marker, sending the event id and its mapped properties.
 */
package analytics

import android.content.Context
import app.analytics.AnalyticsEvent
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AppsFlyerEventLogger @Inject constructor(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib
) : EventLogger {

    override fun onLog(eventType: AnalyticsEvent) {
        if (eventType !is AppsFlyerEventType) return
        appsFlyerLib.logEvent(context, eventType._id, EventPropertyMapper.getProperties(eventType))
    }

    /**
     * Empty marker: an event class opts in to AppsFlyer by implementing it.
     */
    interface AppsFlyerEventType
}
