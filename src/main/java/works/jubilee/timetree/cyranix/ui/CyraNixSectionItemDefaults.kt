/*
 * Provides reusable composable pieces for a section row: a leading icon, a label with an optional
 * colour dot, and trailing content (image, text or chevron). Each function is stateless and only
 * draws its own element, so the caller arranges them in the row. Their sizes come from the fixed
 * paddings below rather than from their parameters.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import app.resources3.DrawableIds
import app.theme.AppTheme
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl

object CyraNixSectionItemDefaults {

    @Composable
    fun LeftIcon(@DrawableRes icon: Int) {
        // Clip comes before background and padding, so the tinted rounded square covers the 4dp
        // padding too: 16dp icon + 2×4dp = 24dp square, with the icon itself tinted white.
        Image(
            imageDrawer = imageDrawerFromResource(icon),
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(AppTheme.colors.iconTintSub)
                .padding(4.dp)
                .size(16.dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = androidx.compose.ui.graphics.ColorFilter.tint(androidx.compose.ui.graphics.Color.White)
        )
    }

    @Composable
    fun LinkIcon(@DrawableRes icon: Int) {
        // Padding is applied before size, so the row slot is 24dp + 2×10dp = 44dp tall, while the
        // clip after size rounds only the 24dp image.
        Image(
            imageDrawer = imageDrawerFromResource(icon),
            modifier = Modifier
                .padding(vertical = 10.dp)
                .size(24.dp)
                .clip(RoundedCornerShape(6.dp)),
        )
    }

    @Composable
    fun Label(text: String, color: Color = AppTheme.colors.textPrimary) {
        // maxLines = 1 with Visible overflow means long text is neither wrapped nor ellipsized,
        // unlike RightText; unbounded = false keeps the measured width within the parent's limit.
        Text(
            text = text,
            modifier = Modifier
                .wrapContentWidth(Alignment.Start, unbounded = false)
                .padding(bottom = 2.dp),
            style = AppTheme.typography.body2.asPrimary(),
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Visible,
            fontWeight = FontWeight.W500,
        )
    }

    /**
     * The Int is passed straight to Color(Int), so it is read as a packed ARGB value and a zero
     * alpha gives an invisible dot.
     */
    @Composable
    fun LabelColorIcon(color: Int) {
        // 12dp dot plus 2×16dp vertical padding gives the same 44dp height as LinkIcon.
        Box(
            modifier = Modifier
                .padding(
                    vertical = 16.dp
                )
                .size(12.dp)
                .clip(CircleShape)
                .background(Color(color))
        )
    }

    @Composable
    fun RightImage(imageUrl: String) {
        // The URL string is converted to a Uri on every recomposition; Crop fills the 36×28dp box,
        // and 28 + 2×8 again gives 44dp.
        Image(
            imageDrawer = imageDrawerFromUrl(imageUrl.toUri()),
            modifier = Modifier
                .padding(vertical = 8.dp)
                .size(width = 36.dp, height = 28.dp)
                .clip(RoundedCornerShape(6.dp)),
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    fun RightText(text: String) {
        // Ellipsis cuts a long value to one line, and End alignment keeps it against the trailing
        // edge.
        Text(
            text = text,
            modifier = Modifier
                .padding(bottom = 2.dp),
            style = AppTheme.typography.body2.asSecondary(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End
        )
    }

    @Composable
    fun RightChevronIcon() {
        // A null contentDescription makes the chevron decorative for accessibility; 20dp + 2×12dp
        // matches the 44dp row height.
        Icon(
            painter = painterResource(id = DrawableIds.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .size(20.dp),
            tint = AppTheme.colors.iconTintSecondary
        )
    }
}
