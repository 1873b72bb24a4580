/*
 * Draws a pager tab label in a bold caption style, highlighting it while its page is the pager's
 * current page.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme3.LocalAppColors

internal class TabTextLambda(
    private val text: String,
    private val pagerState: PagerState,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        Text(
            text = text,
            color = if (pagerState.currentPage == index) {
                LocalAppColors.current.textPrimary
            } else {
                LocalAppColors.current.textSecondary
            },
            style = MaterialTheme.typography.caption.merge(
                TextStyle(
                    fontWeight = FontWeight.W700
                )
            )
        )
    }

}
