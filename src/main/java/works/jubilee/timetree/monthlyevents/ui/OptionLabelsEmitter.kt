package works.jubilee.timetree.monthlyevents.ui

import Te.j_2
import f1.d_2
import ui.runtime.M0_2
import mh.f_2
import kotlin.enums.a_2

internal class OptionLabelsEmitter(
    private val produceStateScope: M0_2<a_2<f_2, d_2>>
) : j_2<a_2<f_2, d_2>> {

    /**
     * Each value replaces the previous one, so only the latest emission stays.
     */
    override suspend fun emit(value: a_2<f_2, d_2>) {
        produceStateScope.value = value
    }
}
