/*
 * Reads the comma-separated id string under CyraNixPreferences.MERGED_IDS from each Preferences
 * snapshot and emits it downstream as a list of Long.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

class MergedIdsCollector(
    private val downstream: FlowCollector<List<Long>>,
    private val repository: CyraNixRepository,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val stringValue = value[CyraNixPreferences.MERGED_IDS]
        // For "12,abc,7" or "12,,7" the result is [12, 7], with order and duplicates kept. A
        // missing entry emits an empty list, never null.
        val idsValue =
            if (stringValue != null) {
                // Ids that fail to parse are skipped
                stringValue.split(",").mapNotNull { runCatching { it.toLong() }.getOrNull() }
            } else {
                listOf()
            }
        return downstream.emit(idsValue)
    }
}
