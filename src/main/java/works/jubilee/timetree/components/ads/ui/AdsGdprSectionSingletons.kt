/*
 * Holds two stored composable lambdas for the GDPR ads section: a weight-700 title in body1
 * typography with a fixed white colour that ignores the theme, and a call to AdsGdprSection.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import resources.R
import app.theme.AppTheme

internal object AdsGdprSectionSingletons {
    //region Composable lambdas
    internal val `lambda$-733417781`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.about_ad_title_gdpr),
            color = Color.White,
            fontWeight = FontWeight.W700,
            style = AppTheme.typography.body1,
        )
    }
    /**
     * Passes true with an empty callback, so any event the section reports is dropped.
     */
    internal val `lambda$-70868407`: @Composable () -> Unit = {
        AdsGdprSection(true, {})
    }
    //endregion
}
