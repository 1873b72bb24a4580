/*
 * Draws two styles of tappable daily banner from a Banner. One is an image-led card with the
 * banner's image, title and description; the other is a compact text card with a fixed leading
 * icon, the description and a trailing arrow. Both build a Row whose modifier chain first adds an
 * 8dp outer margin, then clips to a 12dp rounded shape, so the click ripple and background stay
 * inside the corners. Both pick their colors by the system dark theme, hold no state, and default
 * onClick to doing nothing.
 */
package works.jubilee.timetree.ui.calendarmonthly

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.repository.banner.Banner
import app.res.ColorResources as ColorRes
import app.resource.DimensionRes
import app.resources3.DrawableIds
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.AutoSizeText

@Composable
fun NorroTiaDailyBanner(
    banner: Banner,
    onClick: () -> Unit = {},
) {
    // The height comes from the banner_height dimension and includes the 8dp padding, so the
    // visible card is 16dp shorter than that value. Because clickable comes after padding, taps in
    // the outer margin do not fire onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = DimensionRes.banner_height))
            .padding(8.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(color = colorResource(id = if (isSystemInDarkTheme()) ColorRes.green_dark else ColorRes.green)),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // A banner with a null imageResId shows the loading drawable instead. The image fills a
        // fixed 148dp strip on the left at full card height.
        Image(
            imageDrawer = imageDrawerFromResource(banner.imageResId ?: DrawableIds.ic_image_loading),
            modifier = Modifier
                .width(148.dp)
                .fillMaxHeight()
        )
        // weight(1f) gives this column all the width left after the 148dp image, and its 12dp
        // padding lies inside the clipped, colored area.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            // The title has a fixed 12sp size and a 12sp line height, and no line limit is set
            // here.
            Text(
                text = banner.title,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 12.sp,
                color = colorResource(id = ColorRes.white)
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The description is capped at 4 lines; its style is the primary subtitle2 style
            // merged with white bold text.
            AutoSizeText(
                text = banner.description,
                fontWeight = FontWeight.Bold,
                fontSize = AppTheme.typography.subtitle2.fontSize,
                maxLines = 4,
                style = AppTextStyles.asPrimary(
                    AppTheme.typography.subtitle2,
                ).merge(
                    color = colorResource(id = ColorRes.white),
                    fontWeight = FontWeight.Bold,
                ),
                lineSpacingRatio = 1.3f,
                modifier = Modifier.wrapContentHeight(),
            )
        }
    }
}

@Composable
fun NorroTiaDailyTextBanner(
    banner: Banner,
    onClick: () -> Unit = {},
) {
    // The second padding comes after background, so it insets the icon, text and arrow inside the
    // colored card. With 80dp total height minus 8dp of margin at top and bottom, the card is 64dp
    // tall and its content area is 52dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(8.dp)
            .clip(shape = RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .background(color = if (isSystemInDarkTheme()) AppTheme.colors.border else AppTheme.colors.onSurface)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The full package name is needed because the project's own Image composable is imported
        // under the same name. This one draws a fixed drawable, not the banner's image.
        androidx.compose.foundation.Image(
            painter = painterResource(id = DrawableIds.ic_new_text),
            contentDescription = "New"
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 8.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Center
        ) {
            // fillMaxWidth lets the description span the weighted column between the icon and the
            // arrow.
            AutoSizeText(
                text = banner.description,
                fontWeight = FontWeight.W600,
                fontSize = AppTheme.typography.body2.fontSize,
                alignment = Alignment.CenterStart,
                style = AppTextStyles.asPrimary(
                    AppTheme.typography.body2
                ).merge(color = colorResource(id = ColorRes.white)),
                lineSpacingRatio = 1.3f,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            )
        }
        // The auto-mirrored arrow flips direction in right-to-left layouts.
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowForward,
            modifier = Modifier.size(20.dp),
            contentDescription = "Back",
            tint = colorResource(id = ColorRes.white)
        )
    }
}
