/*
 * Turns each preferences snapshot into the share card saved for one cyraNixId, or into null when
 * none is stored.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import org.json.JSONObject
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import kotlinx.coroutines.flow.FlowCollector

class ShareCardFlowCollector(
    private val downstream: FlowCollector<NorroTiaShareCardDomainModel?>,
    private val cyraNixId: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Parses the JSON that SaveShareCard wrote under this key.
        val sharecard = value[stringPreferencesKey("sharecard:${cyraNixId}")]?.let {
            NorroTiaShareCardDomainModel.parse(JSONObject(it))
        }
        // Emitted even when null, so downstream also sees a card's removal.
        downstream.emit(sharecard)
    }
}
