/*
 * Two Compose cards show a daily banner. One puts a 148dp picture beside a title and an auto-sized
 * description. The other is a shorter text row with a leading badge, an auto-sized description and
 * a trailing arrow. Both take the banner model and a click callback that defaults to a no-op. Both
 * chain padding, clip, clickable and background in that order. Two previews render each card
 * inside the app theme with a fixed banner value.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.repository.banner.DailyBanner as BannerType
import app.res.ColorResources
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.AutoSizeText

/**
 * Card height comes from a dimension resource rather than a fixed value. The background picks
 * between two green color resources depending on whether the system is in dark theme.
 */
@Composable
fun NorroTiaDailyBanner(
    banner: BannerType,
    onClick: () -> Unit = {}
) {
    // Because the 8dp padding comes before clip and clickable, that outer margin is neither
    // tappable nor filled. Only the rounded inner area takes clicks and shows the green
    // background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = DimensionRes.banner_height))
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(color = colorResource(id = if (isSystemInDarkTheme()) ColorResources.green_dark else ColorResources.green)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When banner.imageResId is null, the loading drawable is shown instead. The picture keeps
        // a fixed 148dp width at full card height.
        Image(
            imageDrawer = imageDrawerFromResource(banner.imageResId ?: DrawableIds.ic_image_loading),
            modifier = Modifier
                .width(148.dp)
                .fillMaxHeight(),
        )
        // weight(1f) gives the text column whatever width is left after the 148dp picture. Its
        // children are centered vertically.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Setting lineHeight equal to the 12sp font size keeps a wrapped title tightly spaced.
            Text(
                text = banner.title,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = ColorResources.white),
                lineHeight = 12.sp,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The typography's subtitle2 style passes through asPrimary and is then merged with
            // white and bold. The explicit fontSize is the same subtitle2 size, and maxLines caps
            // the description at 4 lines.
            AutoSizeText(
                text = banner.description,
                fontSize = MaterialTheme.typography.subtitle2.fontSize,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.wrapContentHeight(),
                style = with(AppTextStyles) {
                    MaterialTheme.typography.subtitle2.asPrimary()
                }.merge(
                    color = colorResource(id = ColorResources.white),
                    fontWeight = FontWeight.Bold
                ),
                lineSpacingRatio = 1.3f,
                maxLines = 4,
            )
        }
    }
}

/**
 * The text card has a fixed 80dp outer height with no title. The value named textColor is applied
 * as the card background. It is the theme border color in dark theme and onSurface otherwise.
 */
@Composable
fun NorroTiaDailyTextBanner(
    banner: BannerType,
    onClick: () -> Unit = {}
) {
    val textColor = if (isSystemInDarkTheme()) LocalAppColors.current.border
    else
        LocalAppColors.current.materialColors.onSurface
    // The second padding comes after background, so it insets the content 12dp horizontally and
    // 6dp vertically inside the filled card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(color = textColor)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge drawable is drawn at its intrinsic size before the flexible text column.
        Image(painter = painterResource(id = DrawableIds.ic_new_text), contentDescription = "New")
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // fillMaxWidth inside the weighted column plus CenterStart alignment keep the
            // description left-aligned across all the space between badge and arrow.
            AutoSizeText(
                text = banner.description,
                fontSize = MaterialTheme.typography.body2.fontSize,
                fontWeight = FontWeight.W600,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                style = with(AppTextStyles) {
                    MaterialTheme.typography.body2.asPrimary()
                }.merge(
                    color = colorResource(id = ColorResources.white)
                ),
                alignment = Alignment.CenterStart,
                lineSpacingRatio = 1.3f,
            )
        }
        // The auto-mirrored arrow flips direction in right-to-left layouts. It is tinted white at
        // 20dp.
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowForward,
            contentDescription = "Back",
            modifier = Modifier.size(20.dp),
            tint = colorResource(id = ColorResources.white)
        )
    }
}

/**
 * Renders the picture card using the TypeA banner.
 */
@Preview
@Composable
private fun Preview() = AppTheme(isPreview = true) {
    NorroTiaDailyBanner(
        banner = BannerType.TypeA
    )
}

/**
 * Renders the text card using the TypeG banner.
 */
@Preview
@Composable
private fun NorroTiaDailyTextBannerPreview() = AppTheme(isPreview = true) {
    NorroTiaDailyTextBanner(
        banner = BannerType.TypeG
    )
}
