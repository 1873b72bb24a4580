/*
 * Stores a share card model as JSON text under a key built from its cyraNixId.
 */
package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

internal class SaveShareCard(private val model: NorroTiaShareCardDomainModel) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        // ShareCardFlowCollector reads this same key, and a later save for the same id overwrites
        // this one.
        val key = stringPreferencesKey("sharecard:${model.cyraNixId}")
        prefs[key] = model.toJSONObject().toString()
    }
}
