package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * The Tokubai list's row under the header: the public calendars' terms of service that the
 * listed calendars are shown under.
 */
@Composable
internal fun TokubaiCalendarListTermsOfUse(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(StringResources.public_calendar_terms_of_service),
        style = AppTheme.typography.caption,
        color = AppTheme.colors.textSecondary,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/**
 * Placeholder rows of the Tokubai list while nothing can be shown yet: [count] rows of a small
 * icon and a line of text, in the placeholder colour.
 */
@Composable
internal fun PlaceholderSmallIcon(count: Int = 1) {
    Column(modifier = Modifier.fillMaxWidth()) {
        repeat(count) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(
                    modifier = Modifier
                        .size(40.dp)
                        .background(AppTheme.colors.outline, RoundedCornerShape(8.dp)),
                )
                Spacer(modifier = Modifier.width(12.dp))
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                        .background(AppTheme.colors.outline, RoundedCornerShape(6.dp)),
                )
            }
        }
    }
}

/**
 * A loading row of the Tokubai list: [index] placeholder lines, [margin] apart.
 */
@Composable
internal fun PlaceholderLine(index: Int, margin: Dp) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(margin),
    ) {
        repeat(index) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(AppTheme.colors.outline, RoundedCornerShape(6.dp)),
            )
        }
    }
}
