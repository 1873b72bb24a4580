/*
 * Emits, for each preferences snapshot, the calendar version number taken from the stored
 * supported-version JSON.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import org.json.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences

class SupportedVersionFlowCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val maxVersion = value[CyraNixPreferences.SUPPORTED_VERSION]?.let {
            JSONObject(it).getString("calendar").toInt()
        } ?: Int.MAX_VALUE
        downstream.emit(maxVersion)
    }
}
