/*
 * Holds two composable lambdas as properties of an object, so each lambda is created once and
 * reused wherever it is referenced. One draws a small rounded "AD" label in the theme's primary
 * colours. The other renders the monthly native ad with placeholder title and text, a null
 * argument and an empty callback, so it can be previewed without real ad data.
 */
package works.jubilee.timetree.components.ads.ui.ad.moloco

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.dpToSp

/**
 * In the badge, the fixed 24 by 12 dp size comes before clip and background, so the coloured pill
 * always fills that box; wrapContentSize comes last, so the text is centred inside the pill.
 */
internal object ComposableSingletons {
    // "AD" badge drawn on the native ad
    internal val adBadge: @Composable () -> Unit = {
        Text(
            modifier = Modifier
                .size(24.dp, 12.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppTheme.colors.primary)
                .wrapContentSize(),
            text = "AD",
            color = AppTheme.colors.onPrimary,
            fontSize = dpToSp(8),
            fontWeight = FontWeight.W600,
            lineHeight = dpToSp(8),
        )
    }

    // Preview content with sample title and text
    internal val monthlyNativePreview: @Composable () -> Unit = {
        AdsMolocoAdMonthlyNative(Modifier.fillMaxWidth(), "title", "text", null, {})
    }
}
