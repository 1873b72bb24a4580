/*
 * Draws the Moloco monthly native ad as one clickable row: an optional cropped image, then a
 * column with the title and a line that pairs an ad icon with the body text. The whole layout runs
 * inside ThemedWith, and the AppTheme colors and typography are read from inside that call. A tap
 * anywhere on the row invokes onClick, with no press indication.
 */
package works.jubilee.timetree.components.ads.ui.ad.moloco

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.components.ads.R
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource

/**
 * The title, text and image default to empty or absent, so callers only need to supply onClick. A
 * null image drops the image slot entirely instead of leaving blank space.
 */
@Composable
internal fun AdsMolocoAdMonthlyNative(
    modifier: Modifier = Modifier,
    title: String = "",
    text: String = "",
    image: Drawable? = null,
    onClick: () -> Unit,
) {
    ThemedWith(themeRes = Styles.ThemeOverlay_New) {
        // indication = null suppresses the ripple on press. The MutableInteractionSource is
        // remembered so the same instance survives recomposition.
        Row(
            modifier = modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image is only emitted when present, so without it the text column starts at the
            // row's leading edge. ContentScale.Crop fills the whole 100x60dp box, and the edges
            // are trimmed to the 12dp rounded corners.
            if (null != image) Image(
                painter = rememberDrawablePainter(image),
                contentDescription = null,
                modifier = Modifier
                    .size(width = 100.dp, height = 60.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            // Gives 8dp on both sides, which separates the text from the image and from the row's
            // trailing edge.
            Column(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The explicit fontSize, fontWeight and lineHeight take precedence over the
                // matching values in body2. The style still supplies everything else. Long titles
                // wrap to two lines and then ellipsize.
                Text(
                    text = title,
                    modifier = Modifier,
                    color = AppTheme.colors.textPrimary,
                    fontSize = dpToSp(14),
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = dpToSp(18),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body2
                )
                // The ad marker line: the icon and text are vertically centered against each
                // other.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // AD marker
                    val padding = 6.dp
                    // The icon gets its own theme overlay, nested inside the outer one. With no
                    // modifier it uses Icon's default 24dp size and has no content description.
                    ThemedWith(R.style.ThemeOverlay_MonthlyAdIcon_MolocoNative) { Icon(painterResource(R.drawable.ic_timetree_ads_monthly_24), contentDescription = null) }
                    // The 6dp start padding is the only gap between the marker icon and the text.
                    // The text is limited to one line and ellipsizes.
                    Text(
                        text = text,
                        modifier = Modifier.padding(start = padding),
                        color = AppTheme.colors.secondary,
                        fontSize = dpToSp(12),
                        lineHeight = dpToSp(16),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
    }
}
