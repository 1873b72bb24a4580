/*
 * Draws an album empty state: a decorative background image laid across the top at full width,
 * covered by a full-size column whose gradient fades the image into the theme background, with a
 * centered message placed low in that column. The gradient, the image tint and the message all
 * come from the caller, and the preview shows it with a flat gray painter.
 */
package works.jubilee.timetree.features.album.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme

/**
 * The default brush leaves the top quarter of the height transparent so the image shows, reaches
 * 80% opaque background at 48%, and is solid background from 72% down.
 */
@Composable
fun AlbumEmptyContent(
    message: String,
    backgroundPainter: Painter,
    backgroundBrush: Brush = Brush.verticalGradient(
        0.25f to Color.Transparent,
        0.48f to AppTheme.colors.background.copy(alpha = 0.8f),
        0.72f to AppTheme.colors.background,
    ),
    colorFilter: ColorFilter? = null,
) {
    // Set once on first composition; the value is not read in this composable.
    val tooltipVisible = remember { mutableStateOf(true) }
    LaunchedEffect(Unit) { tooltipVisible.value = true }

    // Children stack in order, so the gradient column is drawn over the image rather than under
    // it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // A null content description marks the image as decorative for accessibility services.
        Image(
            painter = backgroundPainter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            colorFilter = colorFilter,
        )
        Column(
            modifier = Modifier
                .background(brush = backgroundBrush)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two weighted spacers share all leftover height 18:3, so the message sits about
            // 18/21 of the way down the free space; for example, 210dp spare gives 180dp above and
            // 30dp below.
            Spacer(modifier = Modifier.weight(18f))
            Text(
                text = message,
                style = AppTheme.typography.h6.asPrimary(),
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.weight(3f))
        }
    }
}

@Preview
@Composable
fun AlbumEmptyContentPreview() {
    AppTheme {
        AlbumEmptyContent(
            message = "Here are your photos!",
            backgroundPainter = ColorPainter(Color.Gray),
        )
    }
}
