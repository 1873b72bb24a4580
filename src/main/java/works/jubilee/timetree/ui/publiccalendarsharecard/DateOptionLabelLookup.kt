/*
 * Returns the label for a date from an observed map state; the result is null when the map itself
 * is null or has no entry for that date.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.runtime.State
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

private class DateOptionLabelLookup(
    private val optionLabels: State<Map<LocalDate, AnnotatedString>?>,
) : (LocalDate) -> AnnotatedString? {
    override fun invoke(date: LocalDate): AnnotatedString? {
        return optionLabels.value?.get(date)
    }
}
