/*
 * Draws a column of a divider, a button and a spacer that lets the user open the day's remaining
 * public events. The event list and theme flag are fixed at construction. The adapter is read
 * again on each composition for its list height, ad, description and click callback. The button
 * label is a count string formatted with the number of events held.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.db.PublicEventInstance

class SeeFollowingPublicEventContent(
    private val adapter: DailyEventAdapter,
    private val isDarkTheme: Boolean,
    private val publicEvents: List<PublicEventInstance>,
) {
    @Composable
    operator fun invoke() {
        Column {
            HorizontalDivider(
                startPadding = if (adapter.listHeight == 0) {
                    0.dp
                } else {
                    16.dp
                },
                endPadding = 16.dp
            )
            Button(
                onClick = {
                    adapter.seeFollowingPublicEventClickAction?.invoke(
                        publicEvents
                    )
                },
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                elevation = null,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (isDarkTheme) {
                        LocalAppColors.current.layer4
                    } else {
                        LocalAppColors.current.layer2
                    }
                ),
                contentPadding = PaddingValues(16.dp),
            ) {
                Text(
                    text = stringResource(
                        id = StringResources.daily_public_events_count_format,
                        publicEvents.size
                    ),
                    style = MaterialTheme.typography.caption.asPrimary(),
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(
                modifier = Modifier.height(
                    if (adapter.ad == null) {
                        50.dp
                    } else {
                        if (adapter.seeFollowingPublicEventDescription?.publicEventInstances.isNullOrEmpty()) {
                            50.dp
                        } else {
                            16.dp
                        }
                    }
                )
            )
        }
    }
}
