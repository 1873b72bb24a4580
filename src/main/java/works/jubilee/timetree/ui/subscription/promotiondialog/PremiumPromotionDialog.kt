/*
 * Draws the shared frame of a premium promotion dialog: a box clipped to 24dp rounded corners,
 * holding a centred column and a close icon laid over its top-right corner. The column stacks the
 * caller's body, a full-width action button, a small bold caption and bottom spacing. Taps leave
 * only through the two callbacks, and the only state kept is the remembered interaction source of
 * the close icon.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import app.resources4.StringResources
import app.resources5.SurfaceColorRes
import app.theme2.LocalLegacyAppColors
import ui.DarkFlatButton

/**
 * Callers supply the body through content, which runs inside the column, so ColumnScope modifiers
 * apply to it. The iconColor default is read from the composition local at the call site.
 */
@Composable
fun PremiumPromotionDialogBaseScreen(
    modifier: Modifier = Modifier,
    isTrial: Boolean = false,
    trialDays: Int = 0,
    iconColor: Color = LocalLegacyAppColors.current.materialColors.surface,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier.clip(RoundedCornerShape(24.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            content()

            // The trial wording is used only when both conditions hold. For example, isTrial true
            // and trialDays 7 formats the trial-days string with 7, while isTrial true and
            // trialDays 0 falls back to the plain start title.
            val buttonText = if (isTrial && trialDays > 0) {
                stringResource(StringResources.subscription_subscribe_button_trial_days, trialDays)
            } else {
                stringResource(StringResources.premium_promotion_start_button_title)
            }

            DarkFlatButton(
                modifier = Modifier
                    .padding(start = 28.dp, end = 28.dp, top = 32.dp)
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
                text = buttonText,
                contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                onClick = { onButtonClick() }
            )

            Text(
                text = stringResource(id = StringResources.premium_subscribe_button_sub_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = LocalLegacyAppColors.current.textPrimaryA60,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            // The spacer has no size of its own, so the top padding alone gives it 28dp of height
            // below the caption.
            Spacer(modifier = Modifier.padding(top = 28.dp))
        }

        // Declared after the column, so the icon draws above the content. Its TopEnd alignment
        // overrides the box's TopStart default. Padding comes before size, so the click target and
        // the unbounded ripple centre on the 22dp icon, not on its margin.
        Image(
            painter = painterResource(SurfaceColorRes.ic_close_circle),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 14.dp, end = 14.dp)
                .size(22.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onCloseClick() },
                )
                .align(Alignment.TopEnd),
            colorFilter = ColorFilter.tint(iconColor),
        )
    }
}
