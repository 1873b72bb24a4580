/*
 * Builds the score screen: a titled prompt with a score picker and a caption, then a divider and a
 * next button pinned to the bottom. The picker reports each choice through a callback that both
 * stores it locally and forwards it to the caller's onSelect. That stored value decides whether
 * the button gets a score-present flag, and the button click goes straight to onButtonClick.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider

@Composable
internal fun ScoreContent(
    modifier: Modifier = Modifier,
    initialScore: Int?,
    widgetName: String,
    onSelect: (Int) -> Unit,
    onButtonClick: () -> Unit,
) {
    // The value is seeded from initialScore only on first composition, because remember has no key
    // here. A later change to initialScore does not reset what the user picked.
    var selectedScore by remember { mutableStateOf(initialScore) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The weight makes this column take all height left over after the divider and button.
        // That keeps the prompt block centred in the free space and the button at the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.public_calendar_widget_nps_dialog_title, widgetName),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                fontWeight = FontWeight.W800,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1,
            )

            Spacer(modifier = Modifier.height(34.dp))

            // The group is given initialScore, not selectedScore, so its starting value comes from
            // the caller.
            ScoreRadioGroup(
                initialScore,
                { score ->
                    selectedScore = score
                    // The local update comes first so the button flag reflects the pick even if
                    // onSelect triggers other work.
                    onSelect(score)
                }
            )

            Spacer(modifier = Modifier.height(36.dp))

            Text(
                text = stringResource(R.string.public_calendar_widget_nps_description),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
            )
        }

        HorizontalDivider()
        // The third argument is true only once a score is held. With initialScore null it stays
        // false until the first pick. An initialScore of 7 makes it true from the start.
        SubmitButton(
            Modifier.padding(16.dp),
            stringResource(R.string.common_next),
            selectedScore != null,
            onButtonClick,
        )
    }
}
