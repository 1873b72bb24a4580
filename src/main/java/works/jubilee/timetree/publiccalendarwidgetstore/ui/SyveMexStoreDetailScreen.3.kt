package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.LocalLegacyAppColors
import syvemex.store.SyveMexStoreDetail
import syvemex.store.StorePlanItem
import app.premium.ui.getErrorText
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme

/**
 * Draws the plan picker and the action under it. A null plan means none is selected yet; the list
 * still shows every item from detail.
 */
@Composable
private fun renderPlanSection(
    detail: SyveMexStoreDetail,
    plan: StorePlanItem? = null,
    termsText: String,
    onSubscribeClick: () -> Unit,
    onPlanSelected: (StorePlanItem) -> Unit,
    onTermsClick: (String) -> Unit,
) {
    val context = LocalContext.current
    Text(
        text = stringResource(detail.planSectionLabelResId),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
    )
    Spacer(modifier = Modifier.height(20.dp))
    PlanItemList(
        plans = detail.syveMexStoreItems,
        selected = plan,
        onSelect = onPlanSelected,
    )
    // The renewal date shows only for a subscribed plan bought on this account, and only when
    // getDisplayExpiredAt gives a label. The extra 10dp adds to the 12dp below.
    if (plan?.isSubscribed == true && plan.isPurchasedAccount) {
        val label = plan.getDisplayExpiredAt(context)
        if (label != null) {
            Spacer(modifier = Modifier.height(6.dp))
            NextRenewalDateText(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 28.dp),
                text = label,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
    Spacer(modifier = Modifier.height(12.dp))
    // A subscribed plan gets a manage button that leads to the store settings, not a subscribe
    // call. canChangeSubscription can disable either button.
    if (plan?.isSubscribed == true) {
        ManageButton(
            text = plan.getManageButtonText(context),
            modifier =
                Modifier.padding(horizontal = 24.dp),
            enabled = plan.canChangeSubscription(),
            onClick = { openProductPage(context, plan) },
        )
    } else {
        // With no plan selected, the subscribe button has empty text but stays enabled.
        // onSubscribeClick must therefore cope with a null selection.
        subscribeButton(
            text = plan?.getSubscribeButtonText(context).orEmpty(),
            modifier = Modifier.padding(horizontal = 24.dp),
            enabled = plan?.canChangeSubscription() ?: true,
            onClick = onSubscribeClick,
        )
    }
    // Computed once because it decides both the error line and whether the terms link below is
    // shown.
    val errorText = plan?.getErrorText(context)
    if (errorText != null) {
        Text(
            text = errorText,
            modifier =
                Modifier.padding(
                    horizontal = 34.dp,
                    vertical = 12.dp,
                ),
            color = LocalLegacyAppColors.current.textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
    // The terms link is only shown for a plan that is not subscribed yet and has no error.
    if (plan != null && !plan.isSubscribed && errorText == null) {
        Spacer(modifier = Modifier.height(8.dp))
        termsAndPrivacyPolicyText(
            modifier = Modifier,
            text = termsText,
            onClick = onTermsClick,
        )
    }
}

@Composable
internal fun appBarActions(
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit,
) {
    // Kept across recompositions, so the menu stays open until dismissed, picked or toggled again.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = { menuExpanded = !menuExpanded },
            content = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = null) },
        )
    }
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
    ) {
        // Closes the menu before running onShareClick, so the menu does not stay open behind the
        // share flow.
        appBarActionsDropDownMenuItem(
            title = stringResource(StringResources.share_dialog_other_button),
            onClick = {
                menuExpanded = false
                onShareClick()
            },
        )
    }
}

/**
 * Opens the subscription settings keyed by the plan's product id.
 */
private fun openProductPage(
    context: Context,
    plan: StorePlanItem,
) {
    openSubscriptionSettings(context, plan.productDetails.productId)
}

@Composable
private fun renderPrecautions() {
    Text(
        text = stringResource(StringResources.subscription_precautions_title),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        fontWeight = FontWeight.W900,
        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(StringResources.public_calendar_widget_store_precautions),
        modifier =
            Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
        style = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() },
    )
}
