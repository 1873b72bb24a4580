package works.jubilee.timetree.ui.home

import lt.f_2
import no.e_2

private class HolidaysCollector(
    private val state: y0.a2_2<e_2<f_2>>,
) : xo.j_2<e_2<f_2>> {
    /**
     * Each emission replaces the whole holiday set; nothing is merged in.
     */
    override suspend fun emit(value: e_2<f_2>) {
        state.value = value
    }
}
