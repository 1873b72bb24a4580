/*
 * Provides the content of the gift dialog's later button, which is a single bold 14sp text label.
 */
package works.jubilee.timetree.gift.ui

import ui.layout.RowScope
import androidx.compose.runtime.Composable
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import k2.stringResource
import androidx.compose.material.Text
import s2.FontWeight
import androidx.compose.ui.unit.sp

internal object GiftLaterButtonComposables {
    /**
     * The RowScope receiver lets this lambda serve as a button's row content; the label comes from
     * string resources and its color from the theme during composition.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.gift_dialog_later_button),
            color = LocalLegacyAppColors.current.giftCampaignDialogReadLaterButtonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
        )
    }
}
