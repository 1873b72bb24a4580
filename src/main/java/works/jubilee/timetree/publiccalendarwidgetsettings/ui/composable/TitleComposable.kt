/*
 * Shows the localized widget-settings title as one line of W600 text in the theme's h6 style
 * passed through asPrimary. The text is centred inside a full-width box.
 */
package works.jubilee.timetree.publiccalendarwidgetsettings.ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import androidx.compose.material.Text

@Composable
internal fun TitleComposable() {
    // The 56dp end padding narrows the area the text centres in, so on a 360dp-wide box its centre
    // falls at 152dp, not 180dp.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 0.dp, top = 0.dp, end = 56.dp, bottom = 0.dp),
        contentAlignment = Alignment.TopStart) {
        // The Center alignment on the Text overrides the box's TopStart default, and an overlong
        // title is cut to one line with an ellipsis.
        Text(
            text = stringResource(StringResources.widget_setting_title),
            modifier = Modifier
                .align(Alignment.Center),
            fontWeight = FontWeight.W600,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.h6.asPrimary(),
        )
    }
}
