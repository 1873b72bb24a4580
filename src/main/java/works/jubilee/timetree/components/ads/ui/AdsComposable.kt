/*
 * Stateless Jetpack Compose pieces for ad screens: a close control, an add-to-calendar button,
 * small overlay icons and an "AD" badge for monthly video ads, a cropped top image, and a summary
 * block with title, dates and an advertiser chip. No state is shared. Callers pass data and
 * callbacks in, and colors come from LocalAppColors.current, so they follow whichever ThemedWith
 * overlay is active at that point. The BoxScope extensions align themselves to a corner, so they
 * can only be called inside a Box.
 */
package works.jubilee.timetree.components.ads.ui

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.resources3.DrawableIds
import app.resources5.Styles
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import works.jubilee.timetree.R.drawable as AdsDrawableIds
import works.jubilee.timetree.components.ads.R
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp

/**
 * Draws an 8dp square under the 24dp close icon in the top-end corner. The square's padding is
 * 20dp and the icon's inset is 12dp, so both centers land 24dp from the top and end edges (20 +
 * 8/2 = 12 + 24/2). The onAccent fill therefore sits in the middle of the icon. The Spacer comes
 * first so the icon paints over it.
 */
@Composable
internal fun AdsCloseButton(isImageExist: Boolean, onClose: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        val marginEnd = 20
        Spacer(
            Modifier
                .padding(top = 20.dp, end = marginEnd.dp)
                .size(8.dp)
                .align(Alignment.TopEnd)
                .background(LocalAppColors.current.onAccent)
        )
        // isImageExist picks the theme overlay: the dark button theme when an image is shown,
        // otherwise the bottom-action theme. The icon tint reads primary from inside this overlay,
        // so the choice changes the icon color.
        ThemedWith(
            themeRes = if (isImageExist) {
                Styles.ThemeOverlay_DarkButton
            } else {
                Styles.ThemeOverlay_BottomActionButton
            }
        ) {
            val inset = 12
            // The remembered interaction source keeps the same instance across recompositions. An
            // unbounded ripple lets the press effect spread past the 24dp icon bounds.
            Icon(
                painterResource(DrawableIds.ic_close_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = inset.dp, end = inset.dp)
                    .size(24.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { onClose() },
                    )
                    .align(Alignment.TopEnd),
                tint = LocalAppColors.current.materialColors.primary,
            )
        }
    }
}

@Composable
internal fun AdsEventCreateButton(
    onConfirm: () -> Unit,
) {
    // Modifier order matters here. The background is applied before the 28dp padding, so the
    // margin around the button is painted with the background color. The 52dp minimum height
    // applies to the button inside that margin.
    val shape = RoundedCornerShape(12.dp)
    ThemedWith(themeRes = Styles.ThemeOverlay_BottomActionButton) {
        Button(
            modifier = Modifier
                .background(LocalAppColors.current.materialColors.background)
                .padding(28.dp)
                .fillMaxWidth()
                .requiredHeightIn(min = 52.dp),
            shape = shape,
            onClick = onConfirm,
        ) {
            Text(
                text = stringResource(R.string.ad_add_to_calendar_label),
                fontWeight = FontWeight.W700,
            )
        }
    }
}

/**
 * Pinned to the top-end of the enclosing Box. It draws a circle in primary at 30% alpha, with the
 * close glyph sized to the same iconSize and tinted onPrimary. There is no click handler here, so
 * any click handling has to come from the caller's modifier.
 */
@Composable
internal fun BoxScope.AdsMonthlyVideoCloseIcon(
    modifier: Modifier,
    iconSize: Dp,
) {
    Box(
        modifier = modifier
            .align(Alignment.TopEnd)
            .size(iconSize)
            .background(
                color = LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(AdsDrawableIds.ic_x_in_close_circle),
            contentDescription = "",
            modifier = Modifier.size(iconSize),
            tint = LocalAppColors.current.materialColors.onPrimary
        )
    }
}

/**
 * Builds a pill badge by clipping, then filling, then adding inner padding. The outer 10dp padding
 * offsets it from the top-start corner. A lineHeight of 1.em keeps the line no taller than the
 * font, so the pill stays tight around the text.
 */
@Composable
internal fun BoxScope.AdsMonthlyAdIcon() {
    ThemedWith(R.style.ThemeOverlay_MonthlyAdIcon_TimeTreeBanner) {
        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 10.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp),
            text = "AD",
            color = LocalAppColors.current.materialColors.onPrimary,
            fontSize = dpToSp(10),
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em,
        )
    }
}

/**
 * clickable comes before padding and size, so the touch area covers the padding as well. That
 * makes the target 16 + 2 × 10 = 36dp wide, while the visible circle is only 16dp. When onClick is
 * null the element still responds to taps with a ripple, but nothing is invoked.
 */
@Composable
internal fun AdsMonthlyVideoOvalIcon(
    modifier: Modifier,
    @DrawableRes iconResourceId: Int,
    onClick: (() -> Unit)? = null,
) {
    val iconSize = 16.dp
    Box(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, radius = iconSize),
                onClick = { onClick?.invoke() }
            )
            .padding(10.dp)
            .size(iconSize)
            .background(
                color = LocalAppColors.current.materialColors.primary.copy(alpha = 0.3f),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconResourceId),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = LocalAppColors.current.materialColors.onPrimary
        )
    }
}

/**
 * The Drawable is wrapped in a remembered painter and cropped to fill whatever bounds the caller's
 * modifier gives it.
 */
@Composable
internal fun AdsTopImage(modifier: Modifier, image: Drawable) {
    Image(
        painter = rememberDrawablePainter(image),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Title, dates and an optional advertiser chip are stacked and centered on the background color.
 * The title ellipsizes after 3 lines. Dates are joined with ", ", so ["Mon", "Tue"] becomes "Mon,
 * Tue". An empty list still leaves its padded Text in the layout.
 */
@Composable
internal fun AdsSummaryView(
    title: String,
    dates: List<String>,
    advertiserImage: Drawable?,
    advertiserName: String,
) {
    Column(
        modifier = Modifier.background(LocalAppColors.current.materialColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val margin = 28.dp
        Text(
            text = title,
            modifier = Modifier
                .padding(start = margin, end = margin, top = margin, bottom = 12.dp)
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            textAlign = TextAlign.Center,
            fontSize = 18.sp,
            fontWeight = FontWeight.W800,
            style = MaterialTheme.typography.h6.asPrimary(),
        )
        Text(
            text = dates.joinToString(", "),
            modifier = Modifier
                .padding(start = margin, end = margin, bottom = 16.dp)
                .fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2.asPrimary(),
        )
        // The chip appears only when there is an image or a non-empty name. Inside it, each part
        // is shown on its own condition, so a chip can hold just one of them.
        if (advertiserImage != null || advertiserName.isNotEmpty()) {
            ThemedWith(themeRes = Styles.ThemeOverlay_BorderOnVariant) {
                val shape = RoundedCornerShape(14.dp)
                // wrapContentSize(Alignment.Center) shrinks the chip to its content and centers it
                // in the column. The clip, the 0.33dp border and then the inner padding produce an
                // outlined pill of at least 28dp height.
                Row(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .wrapContentSize(Alignment.Center)
                        .requiredHeightIn(min = 28.dp)
                        .clip(shape)
                        .border(0.33f.dp, LocalAppColors.current.border, shape)
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (advertiserImage != null) {
                        // Coil loads the Drawable as request data. The size margin - 12.dp works
                        // out to 28 - 12 = 16dp, fitted and clipped to 4dp corners.
                        Image(
                            painter = rememberAsyncImagePainter(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(advertiserImage).build()
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(margin - 12.dp).clip(RoundedCornerShape(4.dp)),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // The name always gets 6dp of start padding, even when no image precedes it.
                    // It stays on one line and ellipsizes if too long.
                    if (advertiserName.isNotEmpty()) {
                        Text(
                            text = advertiserName,
                            modifier = Modifier.padding(start = 6.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.subtitle2.asPrimary(),
                        )
                    }
                }
            }
        }
    }
}
