/*
 * Draws a full-width, tappable card with rounded corners in the theme's accent colour. It shows
 * one bold white title line taken from string resources, and the caller decides what a tap does.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme.AppTheme

/**
 * The store's banner that leads to the help page on placing widgets on the home screen.
 */
@Composable
internal fun Banner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Clipping comes before the background so the accent fill gets
    // the rounded corners. The click area is set before the padding, so the whole card, padding
    // included, reacts to taps. The padding comes last, so it only insets the text.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.accent)
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(StringResources.public_calendar_widget_store_banner_title),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.subtitle2,
        )
    }
}
