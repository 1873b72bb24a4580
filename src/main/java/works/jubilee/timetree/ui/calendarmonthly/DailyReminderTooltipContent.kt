/*
 * Shows the daily reminder tooltip when a message is present, and draws nothing when the message
 * is null.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import works.jubilee.timetree.components.ads.ui.AdsHabituationTooltip

/**
 * Content for AdsHabituationTooltip showing the daily reminder message
 */
internal class DailyReminderTooltipContent(
    private val dailyReminderMessage: String?,
) {
    @Composable
    operator fun invoke() {
        // remember is keyed on the message, so a changed message replaces the cached value; null
        // skips the tooltip.
        remember(dailyReminderMessage) { dailyReminderMessage }?.let { message ->
            AdsHabituationTooltip(message)
        }
    }
}
