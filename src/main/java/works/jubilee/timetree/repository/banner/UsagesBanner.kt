/*
 * Draws a clickable, rounded banner card with an illustration at the top-left and a title and
 * message stacked in a column on the right. The card's height comes from a dimension resource, and
 * the caller supplies only the click action. The colors follow the system dark theme. In dark mode
 * the card gets a layer fill and no border. In light mode the background is left unset and a thin
 * border is drawn instead. The preview renders the card with the default no-op click handler.
 */
package works.jubilee.timetree.repository.banner

import androidx.compose.material.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.AutoSizeText

@Composable
@Preview
fun PreviewUsagesBanner() {
    UsagesBanner()
}

@Composable
fun UsagesBanner(onClick: () -> Unit = {}) {
    // Modifier order matters here. Height comes before padding, so the visible card is 16dp
    // shorter than the resource height. Clip comes before clickable and background, so the ripple
    // and the fill follow the 12dp corners. Padding comes before clickable, so taps on the outer
    // 8dp margin are ignored.
    Box(
        modifier = Modifier
            .height(dimensionResource(id = DimensionRes.banner_height))
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(
                if (isSystemInDarkTheme()) AppTheme.colors.layer2 else Color.Unspecified
            )
            .border(
                width = if (isSystemInDarkTheme()) 0.dp else 0.33f.dp,
                color = if (isSystemInDarkTheme()) Color.Transparent else AppTheme.colors.border,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The image is fixed at 180dp wide and sits at the Box's TopStart alignment.
        Image(
            imageDrawer = imageDrawerFromResource(resId = DrawableIds.usages_banner),
            modifier = Modifier.width(180.dp),
            contentScale = ContentScale.Fit
        )
        // The column fills the card's height so that Arrangement.Center can center the text
        // vertically. The 180dp image and the 190dp column overlap whenever the card's inner width
        // is under 370dp.
        Column(
            modifier = Modifier
                .width(190.dp)
                .fillMaxHeight()
                .padding(top = 12.dp, end = 8.dp, bottom = 12.dp)
                .align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The line height scales with the font size, so 16sp × 1.3 gives 20.8sp.
            Text(
                text = stringResource(id = StringResources.usages_banner_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                lineHeight = 16.sp * 1.3f,
                style = AppTheme.typography.primary
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The message is smaller and uses the secondary color, capped at three lines.
            AutoSizeText(
                text = stringResource(id = StringResources.usages_banner_message),
                modifier = Modifier.wrapContentHeight(),
                color = AppTheme.colors.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                maxLines = 3,
                style = AppTheme.typography.subtitle2,
                lineSpacingRatio = 1.3f
            )
        }
    }
}
