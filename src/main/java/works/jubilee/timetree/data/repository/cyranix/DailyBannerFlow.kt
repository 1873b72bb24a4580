/*
 * Wraps a Preferences flow. Each collect subscribes upstream with a fresh DailyBannerCollector, so
 * every snapshot becomes one nullable banner integer.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DailyBannerFlow(
    private val upstream: Flow<Preferences>,
    private val key: String,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(DailyBannerCollector(collector, key))
    }
}
