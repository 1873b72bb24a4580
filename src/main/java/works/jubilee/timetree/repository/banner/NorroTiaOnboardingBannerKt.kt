/*
 * Draws a tappable onboarding banner for the public calendar feature: a rounded red card with an
 * illustration on the left and a two-part text column on the right. The caller supplies onClick,
 * and the preview passes nothing, so the default no-op applies. Height comes from the shared
 * banner dimension resource, the same one the usages banner uses.
 */
package works.jubilee.timetree.repository.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource

/**
 * Renders with the default empty click handler, so tapping in the preview does nothing.
 */
@Preview
@Composable
fun PreviewNorroTiaOnboardingBanner() {
    NorroTiaOnboardingBanner()
}

@Composable
fun NorroTiaOnboardingBanner(
    onClick: () -> Unit = {},
) {
    // Modifier order matters here. Padding comes after height, so the card is the banner height
    // minus 8dp on each side. Clip follows padding, so the corners round the inset card, and
    // background follows clip, so the red fill is rounded too. Clickable also sits inside the
    // padding, so the 8dp margin does not respond to taps.
    Box(
        modifier = Modifier
            .height(dimensionResource(DimensionRes.banner_height))
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(Color(0xFFC92929)),
        contentAlignment = Alignment.TopStart
    ) {
        // Fixed at 180dp wide at the Box's TopStart corner. Crop scales the drawable to cover its
        // bounds and cuts off whatever overflows.
        Image(
            contentScale = ContentScale.Crop,
            imageDrawer = imageDrawerFromResource(DrawableIds.public_calendar_global_menu_onboarding_banner),
            modifier = Modifier.width(180.dp)
        )
        // Pinned to the right edge by align(CenterEnd), which overrides the Box's TopStart
        // default. With 180dp of image and 190dp of text, the two overlap whenever the card is
        // narrower than 370dp. fillMaxHeight plus Center arrangement keeps the text vertically
        // centred between the 12dp top and bottom padding.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .width(190.dp)
                .fillMaxHeight()
                .padding(
                    top = 12.dp,
                    bottom = 12.dp,
                    end = 8.dp,
                )
                .align(Alignment.CenterEnd),
        ) {
            // Small label above the headline: 8sp text on a 12sp line height, in the theme's
            // onAccent colour so it reads against the red fill.
            Text(
                text = "ExampleCal公開カレンダー",
                color = AppTheme.colors.onAccent,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 8.sp,
                lineHeight = 12.sp,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Headline limited to three lines. An explicit fontSize and fontWeight are passed
            // alongside the subtitle2-based style, and the colour matches the label above.
            AutoSizeText(
                text = "「セール昨日までだった…」はもう終わり。サンプルモールの公式カレンダー登場！",
                modifier = Modifier.wrapContentHeight(),
                fontSize = AppTheme.typography.subtitle2.fontSize,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 3,
                style = with(AppTextStyles) { AppTheme.typography.subtitle2.asPrimary() },
                color = AppTheme.colors.onAccent,
                lineSpacingRatio = 1.3f,
            )
        }
    }
}
