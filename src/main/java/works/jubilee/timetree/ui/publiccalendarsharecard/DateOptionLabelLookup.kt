package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.State
import org.threeten.bp.LocalDate
import n2.d_2
import kotlin.enums.EnumEntriesList

private class DateOptionLabelLookup(
    private val optionLabels: State<EnumEntriesList<LocalDate, d_2>?>,
) : (LocalDate) -> d_2? {
    override fun invoke(date: LocalDate): d_2? {
        // Null until a label map has been produced into the state.
        return optionLabels.value?.get(date)
    }
}
