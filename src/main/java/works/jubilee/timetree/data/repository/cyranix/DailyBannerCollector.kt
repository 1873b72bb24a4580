/*
 * Reads one integer per Preferences snapshot, under a key built from the given key, and forwards
 * it downstream. DailyBannerFlow creates this collector each time it is collected.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

class DailyBannerCollector(
    private val downstream: FlowCollector<Int?>,
    private val key: String,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // For key "42" this reads "public_calendar_daily_banner:42". A missing entry yields null,
        // and the null is still emitted.
        val yesterdayValue =
            value[
                intPreferencesKey("public_calendar_daily_banner:$key"),
            ]
        return downstream.emit(yesterdayValue)
    }
}
