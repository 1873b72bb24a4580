/*
 * Sends events that implement FirebaseEvent to Firebase Analytics, copying the shared property map
 * into a Bundle. Only String, Long, Int and List values are copied, with lists turned into
 * comma-joined strings. A value of any other type is reported through Timber and left out of the
 * Bundle.
 */
package works.jubilee.timetree.eventlogger.logger

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import works.jubilee.timetree.eventlogger.AnalyticsEvent

@Singleton
public class FirebaseEventLogger @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
) : EventLogger {
    public interface FirebaseEvent

    public override fun onLog(eventType: AnalyticsEvent) {
        if (eventType is FirebaseEvent) {
            firebaseAnalytics.logEvent(
                eventType.id,
                if (eventType.properties.isNotEmpty()) {
                    Bundle().also { bundle ->
                        eventType.properties.forEach {
                            // Booleans arrive here already as "yes"/"no" strings and take the
                            // String branch; a Double, for example, falls to the error branch and
                            // is dropped.
                            when (val value = it.value) {
                                is String -> bundle.putString(it.key, value)
                                is Long -> bundle.putLong(it.key, value)
                                is Int -> bundle.putInt(it.key, value)
                                is List<*> -> bundle.putString(
                                    it.key,
                                    value.joinList()
                                )

                                else -> Timber.tag("EventLogger").e(
                                    "Firebase: Unsupported type property: <${it.key}, $value>"
                                )
                            }
                        }
                    }
                } else {
                    // An event with no params is logged with a null Bundle.
                    null
                }
            )
        }
    }
}
