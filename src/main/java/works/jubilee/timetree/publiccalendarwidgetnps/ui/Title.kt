/*
 * Shows the screen's title text in the theme's primary h6 style.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import resources.R
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

@Composable
internal fun Title() {
    // The title is held to one line and ends with an ellipsis when too long, so it cannot grow
    // taller than a single row.
    Text(
        text = stringResource(R.string.public_calendar_nps_title),
        fontWeight = FontWeight.W600,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = AppTheme.typography.h6.asPrimary(),
    )
}
