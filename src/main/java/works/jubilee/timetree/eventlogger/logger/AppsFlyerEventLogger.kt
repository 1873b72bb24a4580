/*
 * Sends events that implement AppsFlyerEvent straight to AppsFlyer on the caller's thread, passing
 * the converted property map as it is; all other events are ignored.
 */
package works.jubilee.timetree.eventlogger.logger

import android.content.Context
import com.appsflyer.AppsFlyerLib
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.eventlogger.AnalyticsEvent

@Singleton
public class AppsFlyerEventLogger @Inject constructor(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib,
) : EventLogger {
    public interface AppsFlyerEvent

    public override fun onLog(eventType: AnalyticsEvent) {
        if (eventType is AppsFlyerEvent) {
            appsFlyerLib.logEvent(context, eventType.id, eventType.properties)
        }
    }
}
