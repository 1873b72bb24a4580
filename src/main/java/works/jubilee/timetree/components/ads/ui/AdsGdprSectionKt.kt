/*
 * Lays out a full-width, accent-colored button labelled with the consent-settings string, with a
 * secondary-style caption below it. The caller decides whether the button is enabled and handles
 * its clicks through onGdprButtonClick.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.R

@Composable
fun AdsGdprSection(
    enabled: Boolean,
    onGdprButtonClick: () -> Unit
) {
    // This applies 24dp of horizontal padding and a 40dp gap at the top. No bottom padding is
    // applied here.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 40.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(
            onClick = { onGdprButtonClick() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .height(60.dp),
            enabled = enabled,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.accent,
                disabledBackgroundColor = AppTheme.colors.accent
            )
        ) {
            Text(
                text = stringResource(id = R.string.consent_settings),
                style = AppTheme.typography.body1.copy(color = Color.White)
            )
        }
        // The caption sits 8dp below the button because of the button's bottom padding.
        Text(
            text = stringResource(id = StringResources.about_ad_content_gdpr),
            style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }
        )
    }
}
