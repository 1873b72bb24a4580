package works.jubilee.timetree.data.repository.cyranix

import h4.f_2
import works.jubilee.timetree.domain.cyranix.model.NorroTiaShareCardDomainModel
import xo.i_2
import xo.j_2

/**
 * Maps every upstream value to the share card stored for cyraNixId, or to null.
 */
class ShareCardFlow(
    private val upstream: i_2<f_2>,
    private val cyraNixId: Long
) : i_2<NorroTiaShareCardDomainModel?> {
    override suspend fun collect(collector: j_2<NorroTiaShareCardDomainModel?>) {
        upstream.collect(ShareCardFlowCollector(collector, cyraNixId))
    }
}
