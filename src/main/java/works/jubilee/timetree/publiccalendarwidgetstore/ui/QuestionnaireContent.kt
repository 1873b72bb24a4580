/*
 * Draws a section made of a divider, a 20dp gap, a full-width themed button, a secondary-colour
 * caption and a closing 20dp gap. The button is the only thing the user can interact with, and its
 * click goes straight to the caller's onClick. The composable keeps no state of its own, so its
 * output depends only on the theme and the string resources.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.composables.FlatButton

@Composable
internal fun QuestionnaireContent(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider comes first, so this section sits visually apart from whatever is drawn
        // above it.
        HorizontalDivider()
        Spacer(modifier = Modifier.height(20.dp))
        // Only the button is built inside ThemedWith with this overlay. The description Text below
        // sits outside that scope.
        ThemedWith(Styles.ThemeOverlay_SectionActionButton) {
            // The 16dp horizontal padding is applied before fillMaxWidth, so the button fills the
            // width minus 32dp in total. For example, on a 360dp-wide column the button is 328dp
            // wide and exactly 44dp tall. The content padding adds only a 2dp bottom inset, which
            // nudges the label upward.
            FlatButton(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .height(44.dp),
                text = stringResource(StringResources.public_calendar_widget_store_feedback_button),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.caption,
                shape = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(bottom = 2.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = AppTheme.colors.primary,
                        contentColor = AppTheme.colors.textPrimary,
                    ),
                onClick = onClick,
            )
        }
        // The 32dp horizontal inset is twice the button's 16dp, so the description is narrower
        // than the button. The 10dp vertical padding separates it from the button above and from
        // the closing spacer below.
        Text(
            text = stringResource(StringResources.public_calendar_widget_store_feedback_description),
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 10.dp),
            fontWeight = FontWeight.Medium,
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textSecondary,
        )
        // This gap matches the 20dp gap under the divider, so the section has even spacing at the
        // top and bottom.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
