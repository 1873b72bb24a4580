/*
 * Draws the shared frame of a premium promotion dialog. Caller content comes first, then a
 * call-to-action button, a caption and bottom spacing, all in a centred column. A close icon is
 * overlaid in the top-right corner. The caller supplies the body through content and handles
 * clicks through the two callbacks. The trial parameters only change the button label.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.theme2.LocalLegacyAppColors
import app.resources4.StringResources
import works.jubilee.timetree.core.composables.legacy.DarkFlatButton

@Composable
fun PremiumPromotionDialogBaseScreen(
    modifier: Modifier = Modifier,
    freeTrialAvailable: Boolean = false,
    freeTrialPeriod: Int = 0,
    closeButtonColor: Color = LocalLegacyAppColors.current.materialColors.surface,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping the Box to the 24dp rounded shape clips the column and the overlaid close icon
    // alike. TopStart places the column, and the icon overrides it with its own TopEnd alignment.
    Box(modifier = modifier.clip(RoundedCornerShape(24.dp)), contentAlignment = Alignment.TopStart) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Caller content runs inside ColumnScope, so it can use column modifiers. It always
            // appears above the button.
            content()

            // The trial label needs both conditions. For example, freeTrialAvailable true with
            // freeTrialPeriod 0 falls back to the plain start title, while a period of 7 is
            // formatted into the trial-days string.
            val text = if (freeTrialAvailable && freeTrialPeriod > 0) {
                stringResource(StringResources.subscription_subscribe_button_trial_days, freeTrialPeriod)
            } else {
                stringResource(StringResources.premium_promotion_start_button_title)
            }
            // Setting only a minimum height of 56dp lets the button grow when its label wraps or
            // fonts are scaled. The 28dp side padding insets it from the dialog edges.
            DarkFlatButton(
                text = text,
                modifier = Modifier
                    .padding(start = 28.dp, top = 32.dp, end = 28.dp)
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                onClick = { onButtonClick() }
            )

            Text(
                text = stringResource(StringResources.premium_subscribe_button_sub_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = LocalLegacyAppColors.current.textPrimaryA60,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // The Spacer's padding gives a 28dp gap below the caption, so the column's bottom edge
            // does not meet the caption text.
            Spacer(Modifier.padding(top = 28.dp))
        }
        // The interaction source is remembered so it survives recomposition. The ripple is
        // unbounded, so press feedback can spread past the small 22dp icon.
        val closeButtonInteractionSource = remember { MutableInteractionSource() }
        val closeButtonIndication = ripple(bounded = false)
        // The Image is declared after the Column, so it draws on top of any content in that
        // corner. It is tinted with closeButtonColor, which defaults to the theme surface colour.
        Image(
            painter = painterResource(DrawableIds.ic_close_circle),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 14.dp, end = 14.dp)
                .size(22.dp)
                .clickable(
                    onClick = { onCloseClick() },
                    indication = closeButtonIndication,
                    interactionSource = closeButtonInteractionSource,
                )
                .align(Alignment.TopEnd),
            colorFilter = ColorFilter.tint(closeButtonColor),
        )
    }
}
