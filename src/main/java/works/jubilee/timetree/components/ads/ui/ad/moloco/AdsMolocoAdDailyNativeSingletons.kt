/*
 * Holds three shared composable lambdas for the Moloco daily native ad: a more-options icon, a
 * "show detail" label and a preview that renders AdsMolocoAdDailyNative with fixed sample data.
 * Because they are vals in an object, every caller gets the same lambda instance.
 */
package works.jubilee.timetree.components.ads.ui.ad.moloco

import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme

/**
 * Composable lambdas for the Moloco daily native ad.
 */
internal object AdsMolocoAdDailyNativeSingletons {
    /**
     * Decorative 16dp icon with no content description, so accessibility services skip it. Its
     * tint is read from AppTheme at composition time.
     */
    val moreIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_more_vertical),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.iconTintPrimary
        )
    }

    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row, for example as
     * button content. It shows one bold, centered line that ellipsizes when it overflows, padded
     * 10dp on every side.
     */
    val showDetailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.ad_action_show_detail),
            modifier = Modifier.padding(10.dp),
            color = AppTheme.colors.onAccent,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.caption.asPrimary()
        )}

    /**
     * Sample content for previewing the daily native ad. AppCompatResources.getDrawable returns
     * null when the resource can't be loaded, and the !! turns that into an exception rather than
     * passing null on. The last two arguments are no-op lambdas.
     */
    val previewContent: @Composable () -> Unit = {
        AdsMolocoAdDailyNative(
            "title",
            "texttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttexttext",
            AppCompatResources.getDrawable(
                    LocalContext.current, DrawableIds.timetree_ads_logo
                )!!,
            AppCompatResources.getDrawable(
                    LocalContext.current, DrawableIds.timetree_ads_logo
                )!!,
            {},
            {}
        )
    }
}
