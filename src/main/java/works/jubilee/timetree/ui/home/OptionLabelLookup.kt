package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import n2.d_2

private class OptionLabelLookup(
    private val optionLabels: y0.p3_2<androidx.collection.ArrayMap<LocalDate, d_2>>,
) : (LocalDate) -> d_2? {
    /**
     * Returns null when no labels are held or the date has none.
     */
    override fun invoke(date: LocalDate): d_2? {
        return unwrapOptionLabels(optionLabels)?.get(date)
    }
}
