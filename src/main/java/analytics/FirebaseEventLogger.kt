/*
 * Sends events that implement the nested FirebaseEventType marker to Firebase Analytics, packing
 * their mapped properties into a Bundle by value type.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class FirebaseEventLogger @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) : EventLogger {

    override fun onLog(eventType: AnalyticsEvent) {
        if (eventType !is FirebaseEventType) return
        // No properties means a null Bundle is passed to logEvent.
        val bundle = if (EventPropertyMapper.getProperties(eventType).isNotEmpty()) {
            Bundle().apply {
                // The mapper has already turned booleans into "yes"/"no"; lists are joined with
                // commas (["a","b"] becomes "a,b"); any other type, such as Double or null, is
                // only logged and dropped.
                EventPropertyMapper.getProperties(eventType).forEach { (key, value) ->
                    when (value) {
                        is String -> putString(key, value)
                        is Long -> putLong(key, value)
                        is Int -> putInt(key, value)
                        is List<*> -> putString(key, ListValueJoiner.joinValues(value))
                        else -> Timber.tag("EventLogger").e("Firebase: Unsupported type property: <$key, $value>")
                    }
                }
            }
        } else {
            null
        }
        firebaseAnalytics.logEvent(eventType._id, bundle)
    }

    interface FirebaseEventType
}
