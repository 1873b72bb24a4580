/*
 * Builds a native ad card in Compose with three parts: a header row holding a sponsored label and
 * an options button, then a main image, then a footer with an optional icon, the title, an
 * optional description and an install button. The caller supplies the drawables already loaded,
 * and the composable keeps no state of its own. A tap anywhere on the card and a tap on the
 * install button both call onClick. Only the options button calls onOptionClick. The whole card is
 * composed inside one theme overlay, and the button inside a second, nested one.
 */
package works.jubilee.timetree.components.ads.ui.ad.moloco

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTextStyles
import app.theme.AppTheme
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.components.ads.impression.aspectRatio
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Title and description default to empty strings, but they are handled differently: an empty
 * description drops its Text entirely, while an empty title still takes up a one-line Text.
 */
@Composable
fun AdsMolocoAdDailyNative(
    title: String = "",
    description: String = "",
    mainImage: Drawable,
    iconImage: Drawable? = null,
    onClick: () -> Unit,
    onOptionClick: () -> Unit,
) {
    ThemedWith(Styles.ThemeOverlay_New) {
        // Because clickable sits on the outer column, a tap on the images, the text or the empty
        // space calls onClick; the IconButton and Button each handle their own taps instead.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The row is 44dp tall to match the 44dp options button, so the button fills the
            // header's full height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(StringResources.ad_sponsored),
                    modifier = Modifier
                        .padding(start = 12.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }
                )
                // With weight(1f), the spacer takes all the width left between the label and the
                // button, which pushes the button to the trailing edge.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .background(color = Color.Transparent),
                )

                // The 44dp touch area around the 16dp icon is clipped to a circle; with a null
                // contentDescription, the button has no spoken label.
                IconButton(
                    onClick = onOptionClick,
                    modifier = Modifier.size(44.dp).clip(CircleShape),
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        modifier = Modifier.size(16.dp),
                        contentDescription = null,
                    )
                }
            }

            // The height is fixed at 178dp and the width follows from the ratio the imported
            // aspectRatio extension reads from mainImage; for example, a ratio of 2.0 gives 356dp
            // wide. The outer column centers an image that is narrower than the card.
            Image(
                painter = rememberDrawablePainter(mainImage),
                contentDescription = null,
                modifier = Modifier
                    .height(178.dp)
                    .aspectRatio(
                        mainImage.aspectRatio
                    ),
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When iconImage is null, both the icon and its 12dp spacer are skipped, so the
                // text column starts right at the row's 12dp padding.
                if (iconImage != null) {
                    Image(
                        painter = rememberDrawablePainter(drawable = iconImage),
                        contentDescription = null,
                        modifier = Modifier.size(56.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .border(0.33.dp, AppTheme.colors.border, RoundedCornerShape(12.dp))
                    )

                    Spacer(
                        modifier = Modifier
                            .width(12.dp)
                            .fillMaxHeight()
                    )
                }

                // With weight(1f), the text column gets only the width left after the icon and the
                // fixed 120dp button, so a long title ellipsizes on its single line instead of
                // pushing the button out of the row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(end = 12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W700,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() }
                    )

                    // takeIf gives null for an empty string, so ?.let skips the description Text
                    // rather than showing an empty line.
                    description
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            Text(
                                it,
                                fontWeight = FontWeight.W500,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() }
                            )
                        }
                }

                ThemedWith(Styles.ThemeOverlay_BottomActionButton) {
                    // This button calls the same onClick as the card. It has a fixed 120 by 40dp
                    // size, zero content padding and no elevation, and its background color is
                    // drawn behind the rounded shape.
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .background(color = AppTheme.colors.background)
                            .size(width = 120.dp, height = 40.dp),
                        elevation = null,
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text("Install")
                    }
                }
            }
        }
    }
}
