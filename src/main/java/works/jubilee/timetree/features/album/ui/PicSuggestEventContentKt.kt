/*
 * Renders a suggestion card that links an event to a set of media, followed by a call-to-action
 * button. PicSuggestEventContent stacks a centred heading, an elevated rounded card and the
 * button. Inside the card, MessageBar shows a pluralised message built from the number of content
 * URIs, then come the event row and the image grid. The single labelColor tints the message bar
 * and, converted to an ARGB long, also colours the event row. The button's click is passed
 * straight through to onCTAClick.
 */
package works.jubilee.timetree.features.album.ui

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import app.ui.shape.darker
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.app.composables.EventRowWithLabelAndAttendees
import works.jubilee.timetree.app.composables.ImageGrid
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.app.composables.Surface

/**
 * The caller passes title and eventAtText already formatted for display. contentUrls feeds both
 * the header count and the image grid, so an empty list gives a count of 0 for the plural message
 * and an empty grid input. onCTAClick defaults to a no-op.
 */
@Composable
@Suppress("LongParameterList")
internal fun PicSuggestEventContent(
    title: String,
    eventAtText: String,
    attendees: List<NotificationPopupItem>,
    labelColor: Color,
    contentUrls: List<Uri>,
    onCTAClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringResources.album_pic_suggest_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 12.dp,
                    bottom = 24.dp,
                ),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.subtitle1.asPrimary(),
        )
        // The card colour depends on the theme: dark theme uses the surface colour and light theme
        // uses the background colour. Both shadow colours are the default shadow colour at half
        // alpha, so the 8dp elevation stays soft.
        Surface(
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp,
            elevationAmbientColor = DefaultShadowColor.copy(alpha = 0.5f),
            elevationSpotColor = DefaultShadowColor.copy(alpha = 0.5f),
            color = if (isSystemInDarkTheme()) AppTheme.colors.surface else AppTheme.colors.background,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The count is passed twice. The first selects the plural form and the second
                // fills the format argument. For example, three URIs select the plural form for 3
                // and substitute 3 into the text.
                MessageBar(
                    icon = DrawableIds.ic_linked,
                    message = pluralStringResource(
                        id = PluralResources.album_pic_suggest_event_header_message_format,
                        count = contentUrls.count(),
                        contentUrls.count(),
                    ),
                    color = labelColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = 8.dp),
                )
                // toArgb packs the colour into a signed 32-bit Int, and toLong sign-extends it. An
                // opaque red, 0xFFFF0000, therefore arrives as -65536L.
                EventRowWithLabelAndAttendees(
                    title = title,
                    subtitle = eventAtText,
                    labelColor = labelColor.toArgb().toLong(),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    attendees = attendees,
                )
                // Padding comes before clip, so the 12dp rounded corners cut the grid itself
                // rather than the padded area around it.
                ImageGrid(
                    images = contentUrls,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .padding(bottom = 12.dp)
                        .clip(RoundedCornerShape(12.dp)),
                )
            }
        }
        // The button sits outside the Surface, so it is laid out below the elevated card instead
        // of inside it.
        CallToActionBox(
            text = stringResource(StringResources.album_pic_suggest_button),
            emphasis = ButtonEmphasis.StrongEmphasis,
            onClick = onCTAClick,
        )
    }
}

/**
 * Draws a pill-shaped label. The row background is the given colour at 16% alpha, and the icon
 * sits in a solid circle of the same colour. The caller's modifier is applied before the clip and
 * background.
 */
@Composable
private fun MessageBar(
    @DrawableRes icon: Int,
    message: String,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(color.copy(alpha = 0.16f))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order sets the badge size: the 2dp padding wraps a 12dp icon, giving a 16dp
        // coloured circle. A null contentDescription leaves the icon unannounced to accessibility
        // services. The icon is tinted with onAccent so it contrasts with the solid circle.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .background(color)
                .padding(2.dp)
                .size(12.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.onAccent),
        )
        // Dark theme uses the label colour as it is, while light theme passes it through darker
        // with factor 0.8. The line height equals the 12sp font size to keep the bar tight around
        // one line of text.
        Text(
            text = message,
            modifier = Modifier.padding(start = 4.dp),
            color = if (isSystemInDarkTheme()) color else color.darker(factor = 0.8f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 12.sp,
            style = AppTheme.typography.caption.asSecondary(),
        )
    }
}
