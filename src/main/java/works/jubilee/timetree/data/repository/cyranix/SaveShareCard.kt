package works.jubilee.timetree.data.repository.cyranix

import h4.c_2
import h4.h_2
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel

internal class SaveShareCard(private val model: NorroTiaShareCardDomainModel) {

    suspend operator fun invoke(prefs: c_2) {
        // The key must match ShareCardFlowCollector's "sharecard:<id>" so the saved card is read
        // back.
        val key = h_2.stringKey("sharecard:${model.cyraNixId}")
        prefs[key] = model.toJSONObject().toString()
    }
}
