/*
 * Renders the current subscription plan card from the view model state. The card shows the first
 * plan's price line, chosen by billing cycle, an optional renewal or expiration line, a manage
 * button and an optional error message, followed by the terms links. Private helpers build the
 * renewal text, decide from the user id whether the manage button is enabled, and open the Play
 * Store subscription page for the plan's product id. When the plan list is null or empty, nothing
 * is composed, because the function returns before the column.
 */
package works.jubilee.timetree.premium.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.premium.ui.getErrorText
import premium.subscription.SubscriptionPlan
import app.resources4.StringResources
import premium.api.response.SubscriptionStatus
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel

@Composable
fun SubscriptionPlansContent(
  state: SubscriptionViewModel.State,
  onPrivacyPolicyClick: () -> Unit,
  onTermsClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  // Returns early on a null or empty list; only the first plan is shown and any further plans are
  // ignored.
  val plan = state.subscriptionPlanList?.firstOrNull() ?: return
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = stringResource(StringResources.premium_current_plan),
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
    )
    Column(
      modifier = Modifier
        .padding(top = 16.dp)
        .border(1.dp, AppTheme.colors.border, RoundedCornerShape(16.dp)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Row(
        modifier = Modifier
          .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
      ) {
        // The box is fixed as checked because the card presents the single current plan rather
        // than a choice.
        CircleCheckBox(
          modifier = Modifier.padding(start = 24.dp, top = 24.dp),
          isChecked = true,
        )
        Column(
          modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          // ANNUAL selects the annual price format; every other billing cycle falls back to the
          // monthly format, and both are filled with planTotalPrice.
          Text(
            text = stringResource(
              if (plan.type == SubscriptionPlan.BillingCycle.ANNUAL) {
                StringResources.subscription_plan_selection_annual_price_format
              } else {
                StringResources.subscription_plan_selection_monthly_price_format
              },
              plan.planTotalPrice,
            ),
            modifier = Modifier,
            color = AppTheme.colors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
          )
          // The secondary line is left out entirely when getRenewalText returns null, which
          // happens when the plan has no displayExpiredAt.
          plan.getRenewalText(context)?.let {
            Text(
              text = it,
              modifier = Modifier.padding(top = 2.dp),
              color = AppTheme.colors.textSecondary,
              fontSize = 12.sp,
              fontWeight = FontWeight.Bold,
            )
          }
        }
      }
      // Enabled only when a subscription exists and isSubscribedHere returns true; a null
      // subscription yields null == true, which is false, so the button stays disabled.
      SubscribeButton(
        text = stringResource(StringResources.subscription_manage_button),
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 20.dp, top = 18.dp, end = 20.dp),
        enabled = state.subscription?.isSubscribedHere(state.userUuid) == true,
        onClick = { openStoreSubscriptions(context, plan.productId) },
      )
      // The error line appears only when both the subscription and the text from getErrorText are
      // non-null.
      state.subscription?.let { subscription ->
        subscription.getErrorText(context, plan, state.userUuid)?.let {
          Text(
            text = it,
            modifier = Modifier.padding(start = 34.dp, top = 12.dp, end = 34.dp),
            color = AppTheme.colors.textPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
          )
        }
      }
      // Keeps space inside the bordered card below its last element, whichever optional rows were
      // shown.
      Spacer(modifier = Modifier.height(20.dp))
    }
    PremiumTermsContent(
      modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
      onPrivacyPolicyClick = onPrivacyPolicyClick,
      onTermsClick = onTermsClick,
    )
  }
}

@Preview
@Composable
fun SubscriptionPlansContentPreview() {
  ScreenTheme {
  }
}

/**
 * Canceled plans get the expiration wording and other plans get the next renewal wording, both
 * formatted with the same expiry value.
 */
private fun SubscriptionPlan.getRenewalText(context: Context): String? {
  val expiredAt = displayExpiredAt ?: return null
  return if (isCanceled) {
    context.getString(StringResources.subscription_expiration_date, expiredAt)
  } else {
    context.getString(StringResources.subscription_next_renewal_date, expiredAt)
  }
}

/**
 * A null uuid always gives false. For OnHold and Undefined, the result depends only on whether
 * another account holds the subscription for this uuid. For every other status, it needs a
 * purchased account on a platform other than the App Store, and the uuid is not consulted.
 */
private fun PremiumStatus.isSubscribedHere(uuid: String?): Boolean {
  if (uuid == null) return false
  return when (status) {
    SubscriptionStatus.OnHold,
    SubscriptionStatus.Undefined,
    -> {
      !isSubscribeWithAnotherTimeTreeAccount(uuid)
    }
    else -> {
      !isPlatformAppStore() && isPurchasedAccount
    }
  }
}

/**
 * Without a sku, this opens the general subscription list; with one, it adds the sku and this
 * app's package name so the store can target that subscription.
 */
private fun openStoreSubscriptions(context: Context, sku: String?) {
  val url = if (sku == null) {
    "https://play.google.com/store/account/subscriptions"
  } else {
    "https://play.google.com/store/account/subscriptions?sku=$sku&package=${context.packageName}"
  }
  // runCatching swallows failures from startActivity, such as no app handling the view intent, so
  // a click cannot crash; the result is discarded.
  context.runCatching {
    startActivity(
      Intent(Intent.ACTION_VIEW, Uri.parse(url))
    )
  }
}
