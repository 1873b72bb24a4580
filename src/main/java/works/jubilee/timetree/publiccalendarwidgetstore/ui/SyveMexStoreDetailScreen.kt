package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.core.text.util.LinkifyCompat
import app.res.ThemeColorResources as ColorResources
import syvemex.store.StorePlanItem
import app.resources.StyleResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus
import app.resources4.StringResources as AppStringResources

@Composable
internal fun MonthlyPlanItem(
    storePlanItem: StorePlanItem,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // When selected, the border changes to the accent colour and grows from 1dp to 2dp. The 20dp
    // padding is not adjusted, so the border thickens inward by 1dp.
    val borderColor = if (isSelected) AppTheme.colors.accent else AppTheme.colors.border
    val borderWidth = if (isSelected) 2.dp else 1.dp

    // clip comes before clickable so the press ripple stays inside the rounded corners. clickable
    // comes before padding so the 20dp inset is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable { onClick() }
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        circleCheckBox(
            modifier = Modifier.size(22.dp),
            checked = isSelected
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) takes the leftover width, which pushes the price to the trailing edge.
        Text(
            text = stringResource(id = storePlanItem.titleResId),
            fontWeight = FontWeight.W900,
            style = AppTheme.typography.subtitle1.asPrimary(),
            modifier = Modifier.weight(1f)
        )

        priceText(
            price = storePlanItem.price,
            period = stringResource(AppStringResources.public_calendar_widget_store_plan_period_format),
            style = AppTheme.typography.subtitle1.asPrimary()
        )
    }
}

// Plans on hold or in an undefined state can be changed unless they were bought with another TimeTree account.
internal fun StorePlanItem.canChangeSubscription(): Boolean {
    return when (subscriptionStatus) {
        SubscriptionStatus.OnHold,
        SubscriptionStatus.Undefined -> isSubscribeWithAnotherTimeTreeAccount().not()

        else ->
            if (isPlatformAppStore) {
                // In statuses other than OnHold and Undefined, a plan bought through the platform
                // app store is never changeable from here.
                false
            } else {
                // Otherwise the plan can be changed only when isPurchasedAccount() holds.
                isPurchasedAccount()
            }
    }
}

@Composable
internal fun ManageButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.layer3,
            contentColor = AppTheme.colors.textPrimary,
            disabledContentColor = Color.White,
        ),
        contentPadding = PaddingValues(18.dp, 12.dp),
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth(),
                style = AppTheme.typography.subtitle2,
                fontWeight = FontWeight.W600,
                textAlign = TextAlign.Center,
            )
        },
    )
}

@Composable
private fun ManagerOnlyLabel() {
    // The theme overlay provides the label's look, so Text sets no style of its own.
    ThemedWith(StyleResources.ThemeOverlay_Label_ManagerOnly) {
        Text(
            text = stringResource(AppStringResources.public_calendar_widget_edit_manager_only_label),
        )
    }
}

@Composable
private fun Name(
    modifier: Modifier = Modifier,
    name: String
) {
    Text(
        text = name,
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = AppTheme.typography.h6.asPrimary(),
    )
}

@Composable
private fun linkifyText(
    modifier: Modifier = Modifier,
    builder: SpannableStringBuilder
) {
    val context = LocalContext.current
    // The TextView is remembered so the same instance survives recomposition. update re-applies
    // the text, style and links on each recomposition.
    val textView = remember { TextView(context) }
    // Links are added after the text is assigned because addLinks scans the current text. The
    // movement method is set after setTextIsSelectable, which installs its own movement method, so
    // links stay clickable.
    AndroidView(
        factory = { textView },
        modifier = modifier,
        update = { view ->
            view.text = builder
            view.setTextColor(context.obtainThemeColor(ColorResources.textColorPrimary))
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            view.setTextIsSelectable(true)
            view.setLineSpacing(0f, 1.3f)
            LinkifyCompat.addLinks(view, Linkify.WEB_URLS)
            view.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}

// Opens the Play Store subscription page; a failure to start the activity is ignored.
internal fun openSubscriptionSettings(context: Context, sku: String?) {
    // With a sku, the URL carries both the sku and this app's package. Without one, it falls back
    // to the general subscriptions page. The sku is inserted as-is, without URL encoding.
    val uri = if (sku != null) {
        "https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}"
    } else {
        "https://play.google.com/store/account/subscriptions"
    }
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, uri.toUri())
        context.startActivity(intent)
    }
}
