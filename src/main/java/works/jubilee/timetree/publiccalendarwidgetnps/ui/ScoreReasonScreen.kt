/*
 * Shows a screen where the user types a reason for their score and sends it. ScoreReasonContent
 * owns the reason text and places a description, ScoreReasonTextField, a divider and a send
 * button. The text field keeps its own copy of the text and reports each edit it accepts back
 * through onTextChange. The send button then passes the last reported text to onButtonClick.
 */
package works.jubilee.timetree.publiccalendarwidgetnps.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import works.jubilee.timetree.R.style as StyleResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * onButtonClick receives whatever text was last reported, and an empty string is passed on
 * unchanged if nothing was typed.
 */
@Composable
internal fun ScoreReasonContent(
    onButtonClick: (String) -> Unit
) {
    // Holds every edit the field keeps; one the field rejects for length is not reported. This is
    // the value the send button passes on.
    var reason by remember { mutableStateOf("") }
    ThemedWith(StyleResources.ThemeOverlay_ScoreReason_Background) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.surface)
                .padding(top = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f) gives this column all height left over after the divider and button,
            // which keeps those two pinned to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(StringResources.public_calendar_widget_nps_score_reason_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp),
                    color = AppTheme.colors.textSecondary,
                    fontWeight = FontWeight.W500,
                    style = AppTheme.typography.caption
                )
                Spacer(modifier = Modifier.height(10.dp))
                // heightIn sets only a minimum, so the field starts 320dp tall and can grow taller
                // as text wraps.
                ScoreReasonTextField(
                    modifier = Modifier.heightIn(min = 320.dp),
                    text = reason,
                    onTextChange = { reason = it }
                )
            }
            // The divider and button sit outside the weighted column, so they keep their own
            // measured height.
            HorizontalDivider()
            // Sends the reason held above, which is what the field shows.
            SubmitButton(
                Modifier.padding(16.dp),
                stringResource(StringResources.common_send),
                onClick = { onButtonClick(reason) }
            )
        }
    }
}

@Composable
internal fun ScoreReasonTextField(
    modifier: Modifier = Modifier,
    text: String,
    onTextChange: (String) -> Unit
) {
    ThemedWith(StyleResources.ThemeOverlay_ScoreReason_TextField_Background) {
        // This copy is seeded from text only on first composition, because remember has no key; a
        // different text passed in later does not replace what the field shows.
        var reason by remember { mutableStateOf(text) }
        // Modifier order matters here: the first padding insets the rounded surface 16dp from the
        // screen edges, and the last padding places the typed text 16dp inside it.
        BasicTextField(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.colors.surface)
                .padding(16.dp),
            value = reason,
            onValueChange = {
                // The field keeps at most 500 characters; the caller gets only the changes it keeps.
                if (it.length <= 500) {
                    // An edit that would make the text 501 characters, such as a long paste, is
                    // dropped whole, and the field keeps its previous text.
                    reason = it
                    onTextChange(it)
                }
            },
            decorationBox = { innerTextField ->
                innerTextField()
            },
            textStyle = AppTheme.typography.body2.merge(AppTheme.typography.primary)
                .copy(fontWeight = FontWeight.W500),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
        )
    }
}
