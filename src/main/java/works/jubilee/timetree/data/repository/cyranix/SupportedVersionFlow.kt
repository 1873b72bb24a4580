package works.jubilee.timetree.data.repository.cyranix

import h4.f_2
import xo.i_2
import xo.j_2

/**
 * Emits the supported calendar version once per upstream value.
 */
class SupportedVersionFlow(
    private val upstream: i_2<f_2>
) : i_2<Int> {
    override suspend fun collect(collector: j_2<Int>) {
        upstream.collect(SupportedVersionFlowCollector(collector))
    }
}
