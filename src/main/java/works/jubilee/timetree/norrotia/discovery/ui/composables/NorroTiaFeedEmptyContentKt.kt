/*
 * Shows an empty state for the feed: a dimmed calendar image, a centred bold message, and a button
 * whose tap is passed to onClick. The noEvent flag picks which of two messages appears, and the
 * rest of the layout is the same in both cases.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.MediumEmphasisCallToActionButton

@Composable
fun NorroTiaFeedEmptyContent(
    noEvent: Boolean,
    onClick: () -> Unit,
) {
    // The 16dp spacing is centred vertically, so the three items sit as one group in the middle,
    // lifted slightly by the 20dp bottom padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                bottom = 20.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = DrawableIds.calendar_image_dimmed),
            contentDescription = null,
            modifier = Modifier.size(44.dp)
        )

        // The 40dp side padding keeps the centred text narrower than the column, so long messages
        // wrap.
        Text(
            text = if (noEvent) {
                stringResource(id = StringResources.pubcal_discovery_no_event)
            } else {
                stringResource(id = StringResources.pubcal_discovery_no_following_calendar)
            },
            modifier = Modifier.padding(horizontal = 40.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) {
                // with(AppTextStyles) brings asPrimary into scope as an extension on the caption
                // style.
                AppTheme.typography.caption.asPrimary()
            }
        )

        MediumEmphasisCallToActionButton(
            onClick = onClick,
            text = stringResource(id = StringResources.pubcal_recommended_calendars),
        )
    }
}
