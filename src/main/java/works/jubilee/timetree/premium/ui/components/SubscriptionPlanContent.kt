/*
 * Renders the current subscription plan screen as a bordered card, followed by the premium terms
 * links. The card shows the first plan's price, an optional renewal or expiration line, a manage
 * button and an optional error message. The composable reads the view-model state once per
 * composition. Private helpers pick the date wording, decide whether the manage button is enabled
 * and open the Play Store subscriptions page.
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
import androidx.compose.material.Text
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
import app.premium.SubscriptionProduct
import app.resources4.StringResources
import features.premium.response.SubscriptionStatus
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.premium.domain.SubscriptionSnapshot
import works.jubilee.timetree.premium.ui.subscription.SubscriptionViewModel

/**
 * Draws nothing when the state has no plan list. Otherwise only the first plan in the list is
 * shown, and the privacy and terms callbacks are passed straight to the terms section.
 */
@Composable
internal fun SubscriptionPlansContent(
    state: SubscriptionViewModel.State,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is captured here so that the price, date and error strings, and the later store
    // intent, all use the same composition context.
    val context = LocalContext.current

    // The early return skips the whole layout, terms included, while the plan list is still null.
    val subscribedPlanItem = state.subscriptionPlanList?.first() ?: return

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

        // The border is drawn around the padded area, so the 16dp top padding sits outside the
        // rounded card.
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .border(
                    width = 1.dp,
                    color = LocalLegacyAppColors.current.surfaceLightMiddle,
                    shape = RoundedCornerShape(16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                CircleCheckBox(Modifier.padding(start = 24.dp, top = 24.dp), true)
                Column(
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = subscribedPlanItem.getPriceText(context),
                        modifier = Modifier,
                        color = LocalLegacyAppColors.current.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The date line is optional; when the helper returns null, no Text is composed
                    // and no 2dp gap is left.
                    formatRenewalDate(subscribedPlanItem, context)?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(top = 2.dp),
                            color = LocalLegacyAppColors.current.textSecondary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }

            val subscription = state.subscription
            // With no subscription loaded, the manage button stays disabled without consulting the
            // user rules below.
            val isActive = subscription != null &&
                    isActiveForUser(subscription, state.userUuid)

            // The store page is opened using the plan's product id, not any field of the
            // subscription snapshot.
            SubscribeButton(
                text = stringResource(StringResources.subscription_manage_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 18.dp, end = 20.dp),
                enabled = isActive,
                onClick = {
                    openSubscriptionSettings(
                        context = context,
                        sku = subscribedPlanItem.productId
                    )
                }
            )

            // The error line appears only when a subscription exists and the extension returns a
            // non-null message for this plan and user.
            val errorText = state.subscription?.getErrorText(
                context,
                subscribedPlanItem,
                state.userUuid
            )
            if (errorText != null) {
                Text(
                    text = errorText,
                    modifier = Modifier.padding(start = 34.dp, top = 12.dp, end = 34.dp),
                    color = LocalLegacyAppColors.current.textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }

            // The spacer keeps a 20dp inner margin at the bottom of the card, whether or not the
            // error text is present.
            Spacer(modifier = Modifier.height(20.dp))
        }

        PremiumTermsContent(
            onPrivacyPolicyClick = onPrivacyPolicyClick,
            onTermsClick = onTermsClick,
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp)
        )
    }
}

@Composable
@Preview
fun SubscriptionPlansContentPreview() {
    // The preview supplies a single plan that is not canceled and has an expiry value, so the card
    // shows the next-renewal wording.
    LegacyAppTheme(isPreview = true) {
        SubscriptionPlansContent(
            state = SubscriptionViewModel.State(
                subscriptionPlanList = listOf(
                    SubscriptionProduct(
                        productId = "test_product",
                        displayExpiredAt = "2026/02/01",
                        subscriptionInfo = SubscriptionProduct.SubscriptionInfo(
                            formattedPrice = "¥500",
                            basePlanId = "monthly",
                        ),
                        isCanceled = false,
                    )
                )
            ),
            onPrivacyPolicyClick = { },
            onTermsClick = { },
        )
    }
}

/**
 * The wording depends on the cancel flag. A canceled plan shows the expiration-date string, and an
 * active one shows the next-renewal string, both formatted with the same display value. A null
 * display value yields null.
 */
private fun formatRenewalDate(product: SubscriptionProduct, context: Context): String? {
    return product.displayExpiredAt?.let {
        if (product.isCanceled) {
            context.getString(StringResources.subscription_expiration_date, it)
        } else {
            context.getString(StringResources.subscription_next_renewal_date, it)
        }
    }
}

/**
 * The branches are checked in order, so the first match wins. With a missing uuid the result is
 * false. An on-hold or undefined subscription is enabled unless it belongs to another account, and
 * this holds even on the App Store platform. Otherwise an App Store subscription is disabled, and
 * any other case follows the purchased-account flag.
 */
private fun isActiveForUser(subscription: SubscriptionSnapshot, uuid: String?): Boolean {
    return when {
        uuid == null ->
            false

        subscription.status == SubscriptionStatus.OnHold ||
                subscription.status == SubscriptionStatus.Undefined ->
            !subscription.isSubscribeWithAnotherTimeTreeAccount(uuid)

        subscription.isPlatformAppStore() ->
            false

        else ->
            subscription.isPurchasedAccount
    }
}

/**
 * With a product id, the link targets that subscription within this app's package. Without one, it
 * opens the general subscriptions list.
 */
private fun openSubscriptionSettings(context: Context, sku: String?) {
    val url = if (sku != null) {
        "https://play.google.com/store/account/subscriptions?sku=${sku}&package=${context.packageName}"
    } else {
        "https://play.google.com/store/account/subscriptions"
    }
    // Any failure to start the activity is discarded, for example when no app can handle the view
    // intent, so the tap simply does nothing.
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }
}
