package works.jubilee.timetree.components.recurrencespicker

import android.content.res.Resources
import javax.inject.Inject
import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

/**
 * The summary line of a recurrence rule, as RecurrenceRule.formatDisplayText writes it.
 */
class DisplayTextFormatterImpl @Inject constructor() : DisplayTextFormatter {
    override fun formatDisplayText(
        recurrenceRule: RecurrenceRule,
        startAt: LocalDate,
        resources: Resources
    ): String = recurrenceRule.formatDisplayText(resources, startAt)
}
