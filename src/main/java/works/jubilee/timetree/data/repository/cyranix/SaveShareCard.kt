package works.jubilee.timetree.data.repository.cyranix

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

internal class SaveShareCard(private val model: NorroTiaShareCardDomainModel) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        // The key must match ShareCardFlowCollector's "sharecard:<id>" so the saved card is read
        // back.
        val key = PreferencesKeys.stringKey("sharecard:${model.cyraNixId}")
        prefs[key] = model.toJSONObject().toString()
    }
}
