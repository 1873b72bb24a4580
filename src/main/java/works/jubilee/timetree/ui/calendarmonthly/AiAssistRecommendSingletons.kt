/*
 * Holds one composable lambda that stacks two AiAssistRecommend entries in a start-aligned column
 * with 12dp between them: one for the Moving category and one for a category built from the string
 * "wedding".
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.graphics.Color
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.eventuiassist.domain.AiAssistCategory

internal object AiAssistRecommendSingletons {
    /**
     * The lambda is created once, when the object is first accessed, and every caller reuses it.
     * Both entries get the same gradient color, which Color.parseColor turns from hex text into a
     * color int.
     */
    val lambda: @Composable () -> Unit =
        {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AiAssistRecommend(
                    category = AiAssistCategory.Moving,
                    gradientBackgroundColor = Color.parseColor("#B38BDC"),
                )
                AiAssistRecommend(
                    category = AiAssistCategory("wedding"),
                    gradientBackgroundColor = Color.parseColor("#B38BDC"),
                )
            }
        }
}
