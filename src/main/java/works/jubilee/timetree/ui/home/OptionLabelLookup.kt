package works.jubilee.timetree.ui.home

import lt.f_2
import n2.d_2

private class OptionLabelLookup(
    private val optionLabels: y0.p3_2<s.a_2<f_2, d_2>>,
) : (f_2) -> d_2? {
    /**
     * Returns null when no labels are held or the date has none.
     */
    override fun invoke(date: f_2): d_2? {
        return unwrapOptionLabels(optionLabels)?.get(date)
    }
}
