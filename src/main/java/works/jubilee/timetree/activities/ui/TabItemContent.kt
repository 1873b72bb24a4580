/*
 * Draws one tab label for the activities tab row, centered in a row at least 120dp wide, with an
 * optional new-item badge driven by the state's showNewBadges set.
 */
package works.jubilee.timetree.activities.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.State as ActivitiesUiState
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.Tab as ActivitiesTab
import works.jubilee.timetree.app.composables.TabRowSegmentItem

@Composable
internal fun TabItemContent(
    state: ActivitiesUiState,
    index: Int,
    tab: ActivitiesTab,
) {
    val badgeSize = 6.dp
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .widthIn(min = 120.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is a 6dp circle in the theme's error color, placed before the title.
        if (tab in state.showNewBadges) {
            Spacer(
                Modifier
                    .size(badgeSize)
                    .clip(CircleShape)
                    .background(AppTheme.colors.error),
            )
        }
        TabRowSegmentItem(
            title = stringResource(tab.title),
            padding = PaddingValues(4.dp),
        )
        // A matching invisible 6dp spacer after the title balances the badge so the centered title
        // does not shift; both checks must use the same condition.
        if (tab in state.showNewBadges) {
            Spacer(
                Modifier.size(badgeSize),
            )
        }
    }
}
