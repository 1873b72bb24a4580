package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.State
import lt.f_2
import n2.d_2
import kotlin.enums.a_2

private class DateOptionLabelLookup(
    private val optionLabels: State<a_2<f_2, d_2>?>,
) : (f_2) -> d_2? {
    override fun invoke(date: f_2): d_2? {
        // Null until a label map has been produced into the state.
        return optionLabels.value?.get(date)
    }
}
