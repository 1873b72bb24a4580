/*
 * Looks up a date's annotated label in the map unwrapped from a Compose State on each call, giving
 * null when that map is null or the date is absent.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

private class OptionLabelLookup(
    private val optionLabels: androidx.compose.runtime.State<androidx.collection.ArrayMap<LocalDate, AnnotatedString>>,
) : (LocalDate) -> AnnotatedString? {
    override fun invoke(date: LocalDate): AnnotatedString? {
        return unwrapOptionLabels(optionLabels)?.get(date)
    }
}
