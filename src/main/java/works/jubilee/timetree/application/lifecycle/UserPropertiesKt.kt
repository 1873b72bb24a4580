/*
 * Sends analytics user properties to Firebase Analytics, keeping only those of type
 * PropertyDestination.FirebaseEventType.
 */
package works.jubilee.timetree.application.lifecycle

import app.analytics.UserProperty
import app.analytics.toMap
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import analytics.FirebaseEventLogger as PropertyDestination

fun FirebaseAnalytics.updateProperties(properties: List<UserProperty>) {
    val filteredProperties = properties.filter { it is PropertyDestination.FirebaseEventType }

    // Logs the filtered set at debug level under a fixed tag before sending.
    Timber.tag("FirebaseAnalytics:UserProperties").d(filteredProperties.toMap().toString())

    // Each kept property becomes a Firebase user property, with its value converted by toString.
    filteredProperties.forEach { property ->
        setUserProperty(property.key, property.value.toString())
    }
}
