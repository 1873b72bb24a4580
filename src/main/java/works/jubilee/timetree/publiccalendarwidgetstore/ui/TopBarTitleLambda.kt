/*
 * Renders the app bar title from an optional detail as one SemiBold line, cut off with an ellipsis
 * when it overflows.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import syvemex.store.SyveMexStoreDetail
import app.theme.AppTextStyles
import app.theme.AppTheme

// Top app bar title: the widget's name, empty while no detail is loaded.
internal class TopBarTitleLambda(private val syveMexStoreDetail: SyveMexStoreDetail?) {
    @Composable
    operator fun invoke() {
        // The h6 style is read inside the AppTextStyles scope so that its asPrimary extension can
        // be applied. When the detail is null, the null name becomes an empty string instead of
        // the text "null".
        Text(
            text = syveMexStoreDetail?.name.orEmpty(),
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
        )
    }
}
