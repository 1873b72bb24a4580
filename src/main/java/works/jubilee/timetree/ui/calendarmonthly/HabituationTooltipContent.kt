/*
 * Holds a message that, when invoked inside composition, is shown in the ads habituation tooltip.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.ads.ui.AdsHabituationTooltip

class HabituationTooltipContent(
    private val message: String,
) {
    @Composable
    operator fun invoke() {
        AdsHabituationTooltip(message = message)
    }
}
