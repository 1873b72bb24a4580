/*
 * Draws the header row shown above an ad: an optional advertiser icon, the advertiser name, an
 * optional "AD" label and an optional overflow menu button at the far end. AdHeader lays these out
 * in a single row and passes its tint to the private icon helper and its click callback to the
 * private menu-button helper. All colours come from AppTheme.
 */
package ads.ui.ad

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import works.jubilee.timetree.R
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp

/**
 * This component builds the Header part of Ad.
 */
@Composable
fun AdHeader(
    modifier: Modifier = Modifier,
    painter: Painter?,
    advertiserName: String,
    showIcon: Boolean = true,
    onClick: (() -> Unit)? = null,
    tint: ColorFilter? = null
) {
    // Padding comes before background, so the 12dp start inset is not painted with the background
    // colour. fillMaxWidth is needed for the weighted spacer below to push the menu button to the
    // end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp)
            .background(AppTheme.colors.background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null painter leaves out the icon box entirely, so the name's 6dp start padding then
        // sits right after the row's 12dp inset.
        painter?.let {
            AdHeaderAdvertiserIcon(painter, colorFilter = tint)
        }

        Text(
            text = advertiserName,
            modifier = Modifier.padding(start = 6.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight.W700,
            style = with(AppTextStyles) { AppTheme.typography.caption.asPrimary() }
        )

        if (showIcon) {
            ThemedWith(themeRes = R.style.ThemeOverlay_DailyAdIcon) {
                // Modifier order matters here: the 12dp padding is outside, then a fixed 28x16dp
                // box is clipped to 4dp corners and filled. wrapContentSize then centres the text
                // inside that filled box.
                Text(
                    text = "AD",
                    modifier = Modifier
                        .padding(12.dp)
                        .size(width = 28.dp, height = 16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(AppTheme.colors.primary)
                        .wrapContentSize(),
                    color = AppTheme.colors.textSecondary,
                    fontSize = dpToSp(10),
                    fontWeight = FontWeight.W600,
                    lineHeight = dpToSp(10)
                )
            }
        }

        // The weighted spacer takes all width left over after the other children, which places the
        // menu button against the row's end edge.
        Spacer(modifier = Modifier.weight(1f))

        // With no callback, no button is composed and no space is kept for it.
        if (onClick != null) {
            AdHeaderMenuButton(onClick)
        }
    }
}

@Composable
private fun AdHeaderAdvertiserIcon(painter: Painter, colorFilter: ColorFilter? = null) {
    // The 14dp image is centred in a 20dp bordered box, leaving 3dp on each side between image and
    // border.
    Box(
        modifier = Modifier
            .size(20.dp)
            .border(0.33.dp, AppTheme.colors.border, shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = colorFilter
        )
    }
}

@Composable
private fun RowScope.AdHeaderMenuButton(onClick: () -> Unit) {
    // The 48dp button gives a larger touch area around the 18dp icon it contains.
    IconButton(
        onClick,
        modifier = Modifier.size(48.dp).align(Alignment.CenterVertically)
    ) {
        Icon(
            painterResource(DrawableIds.ic_more_vertical),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Passes every optional argument so the preview shows the icon, label and menu button together.
 */
@Composable
@Preview
private fun AdHeaderPreview() {
    AdHeader(
        painter = painterResource(DrawableIds.ic_logo),
        advertiserName = "Sample Advertiser",
        showIcon = true,
        onClick = {},
        tint = ColorFilter.tint(AppTheme.colors.accent)
    )
}
