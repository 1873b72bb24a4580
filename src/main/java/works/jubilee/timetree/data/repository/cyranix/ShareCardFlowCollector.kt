package works.jubilee.timetree.data.repository.cyranix

import h4.f_2
import h4.h_2
import org.json.JSONObject
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import xo.j_2

class ShareCardFlowCollector(
    private val downstream: j_2<NorroTiaShareCardDomainModel?>,
    private val cyraNixId: Long
) : j_2<f_2> {
    override suspend fun emit(value: f_2) {
        // A missing key emits null; otherwise the stored string is parsed as JSON again on every
        // upstream emission.
        val sharecard = value[h_2.stringKey("sharecard:${cyraNixId}")]?.let {
            NorroTiaShareCardDomainModel.parse(JSONObject(it))
        }
        downstream.emit(sharecard)
    }
}
