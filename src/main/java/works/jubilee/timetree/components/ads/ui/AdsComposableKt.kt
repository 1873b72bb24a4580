/*
 * Builds the Compose pieces of an ad screen: a cropped top image, a title and dates summary with
 * an optional advertiser pill, small overlay icons and an "AD" label for a video tile, an
 * add-event button and a close button. Each function is stateless and draws only from its
 * arguments and AppTheme colors. Clicks go out through the callbacks passed in. Those meant to sit
 * inside a Box are BoxScope extensions, because they position themselves with align().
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import works.jubilee.timetree.R
import app.resources5.Styles
import app.theme.AppTextStyles
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.dpToSp

/**
 * Crop scales the drawable to fill the caller's bounds and cuts off whatever overflows. A null
 * content description leaves the image out of accessibility.
 */
@Composable
internal fun AdsTopImage(modifier: Modifier, image: Drawable) {
    Image(
        painter = rememberDrawablePainter(drawable = image),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
    )
}

/**
 * Lays out the title, then the dates joined by commas, then the advertiser pill. For example,
 * dates ["A", "B"] display as "A, B", and an empty list gives an empty line that still keeps its
 * 16dp bottom padding.
 */
@Composable
internal fun AdsSummaryView(
    title: String,
    dates: List<String>,
    advertiserImage: Drawable?,
    advertiserName: String,
) {
    Column(
        modifier = Modifier
            .background(
                color = AppTheme.colors.background,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is capped at three lines and ends in an ellipsis. The explicit size and weight
        // are given alongside the h6 style.
        Text(
            modifier = Modifier
                .padding(start = 28.dp, top = 28.dp, end = 28.dp, bottom = 12.dp)
                .fillMaxWidth(),
            text = title,
            fontSize = 18.sp,
            fontWeight = FontWeight.W800,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
        )
        Text(
            modifier = Modifier
                .padding(start = 28.dp, end = 28.dp, bottom = 16.dp)
                .fillMaxWidth(),
            text = dates.joinToString(", "),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            style = with(AppTextStyles) { AppTheme.typography.subtitle2.asPrimary() },
        )
        // No advertiser information to show
        if (advertiserImage == null && advertiserName.isEmpty()) return

        // The pill appears when at least one of image or name is present, and each part is then
        // drawn independently.
        ThemedWith(Styles.ThemeOverlay_BorderOnVariant) {
            // Clip and border share the 14dp corner radius, so content cannot spill past the
            // outline. At the minimum height of 28dp the ends become full semicircles. That height
            // is the 16dp image plus 6dp inner padding above and below, so a one-line pill is
            // exactly 28dp tall.
            Row(
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .wrapContentSize(align = Alignment.Center)
                    .requiredHeightIn(min = 28.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .border(
                        width = 0.33.dp,
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(14.dp),
                    )
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (advertiserImage != null) {
                    // The Drawable is handed to Coil as the request data and drawn at 16dp with
                    // 4dp rounded corners.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(advertiserImage)
                                .build(),
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Fit,
                    )
                }
                if (advertiserName.isNotEmpty()) {
                    // The 6dp start gap separates the name from the image. It is applied even when
                    // there is no image.
                    Text(
                        modifier = Modifier.padding(start = 6.dp),
                        text = advertiserName,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = with(AppTextStyles) { AppTheme.typography.subtitle2.asPrimary() }
                    )
                }
            }
        }
    }
}

/**
 * Draws a close glyph over a 30%-alpha primary circle of the same size, pinned to the top-end
 * corner of the enclosing Box. The caller's modifier comes before align and size, so its padding
 * offsets the icon from that corner.
 */
@Composable
internal fun BoxScope.AdsMonthlyVideoCloseIcon(
    modifier: Modifier,
    size: Dp,
) {
    Box(
        modifier = modifier
            .align(Alignment.TopEnd)
            .size(size)
            .background(AppTheme.colors.primary.copy(alpha = 0.3f), shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_x_in_close_circle),
            contentDescription = "",
            modifier = Modifier.size(size),
            tint = AppTheme.colors.onPrimary,
        )
    }
}

/**
 * clickable is placed before padding, so the touch target is 16 + 2 × 10 = 36dp while the drawn
 * circle is only 16dp. The ripple is unbounded with a 16dp radius. With a null onClick the icon
 * still ripples but does nothing.
 */
@Composable
internal fun AdsMonthlyVideoOvalIcon(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    onClick: (() -> Unit)? = null,
) {
    // The interaction source is remembered so it keeps its state across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(
                    bounded = false,
                    radius = 16.dp,
                ),
                onClick = { onClick?.invoke() },
            )
            .padding(10.dp)
            .size(16.dp)
            .background(AppTheme.colors.primary.copy(alpha = 0.3f), shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.onPrimary,
        )
    }
}

/**
 * Draws the "AD" pill at the top-start of the enclosing Box. The order matters: clip, then
 * background, then the inner padding, so the translucent fill covers the padding. A line height of
 * 1em keeps the pill as tall as the text.
 */
@Composable
internal fun BoxScope.AdsMonthlyAdIcon() {
    ThemedWith(R.style.ThemeOverlay_MonthlyAdIcon_TimeTreeBanner) {
        Text(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 10.dp, top = 10.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(AppTheme.colors.primary.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp, vertical = 2.dp),
            text = "AD",
            color = AppTheme.colors.onPrimary,
            fontSize = dpToSp(10),
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em,
        )
    }
}

/**
 * The background comes before the 28dp padding, so it fills the whole area around the button. The
 * button itself is inset and at least 52dp tall.
 */
@Composable
internal fun AdsEventCreateButton(onConfirm: () -> Unit) {
    ThemedWith(Styles.ThemeOverlay_BottomActionButton) {
        Button(
            onClick = onConfirm,
            modifier = Modifier
                .background(color = AppTheme.colors.background)
                .padding(28.dp)
                .fillMaxWidth()
                .requiredHeightIn(min = 52.dp),
            shape = RoundedCornerShape(12.dp),
            content = { Text(text = "イベントを追加") },
        )
    }
}

/**
 * Draws the close icon at the top end and picks the theme overlay from isDark.
 */
@Composable
internal fun AdsCloseButton(isDark: Boolean, onClose: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // This 8dp square is composed first, so it sits underneath the icon. With its 20dp insets
        // it spans 20–28dp, centered at 24dp. That is the same center as the 24dp icon inset by
        // 12dp, so the square fills the icon's middle.
        Spacer(
            Modifier
                .padding(top = 20.dp, end = 20.dp)
                .size(8.dp)
                .align(Alignment.TopEnd)
                .background(AppTheme.colors.onAccent),
        )
        ThemedWith(if (isDark) Styles.ThemeOverlay_DarkButton else Styles.ThemeOverlay_BottomActionButton) {
            val interactionSource = remember { MutableInteractionSource() }
            // clickable follows padding and size, so only the 24dp icon area responds to taps,
            // with an unbounded ripple.
            Icon(
                modifier = Modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .size(24.dp)
                    .clickable(interactionSource = interactionSource, indication = ripple(bounded = false), onClick = { onClose() })
                    .align(Alignment.TopEnd),
                painter = painterResource(id = DrawableIds.ic_close_circle),
                contentDescription = null,
                tint = AppTheme.colors.primary,
            )
        }
    }
}
