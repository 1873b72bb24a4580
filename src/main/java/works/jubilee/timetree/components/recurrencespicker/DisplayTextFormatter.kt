/*
 * Declares the contract for turning a recurrence rule and its start date into localized display
 * text.
 */
package works.jubilee.timetree.components.recurrencespicker

import android.content.res.Resources
import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

interface DisplayTextFormatter {
    fun formatDisplayText(
        recurrenceRule: RecurrenceRule,
        startAt: LocalDate,
        resources: Resources
    ): String
}
