/*
 * Maps a premium status to the error message shown to the user, or to null when there is nothing
 * to report. The subscription status picks the branch. Most branches resolve the stored plan to
 * its display name and format a localized string with it. Account checks on the status object
 * narrow the Subscribed and Undefined cases.
 */
package app.premium.ui

import android.content.Context
import app.resources4.StringResources
import premium.subscription.SubscriptionPlan as SubscriptionPlanItem
import premium.api.response.SubscriptionStatus
import works.jubilee.timetree.premium.domain.PremiumStatus

fun PremiumStatus.getErrorText(
    context: Context,
    selectedSubscriptionPlanItem: SubscriptionPlanItem?,
    uuid: String?,
): String? {
    // Resolves the stored plan to the domain plan so its name resource can be formatted; this is
    // null when the status carries no plan, which makes the Paused and Subscribed messages null
    // too.
    val subscriptionPlan = this.plan?.let {
        works.jubilee.timetree.domain.subscription.SubscriptionPlan.get(it.value)
    }
    return when (status) {
        SubscriptionStatus.InReview ->
            context.getString(StringResources.subscription_error_not_acknowledged)
        SubscriptionStatus.OnHold,
        SubscriptionStatus.InGracePeriod ->
            context.getString(StringResources.subscription_error_payment_information)
        SubscriptionStatus.Paused ->
            subscriptionPlan?.let {
                context.getString(StringResources.subscription_error_paused, context.getString(it.planName))
            }
        SubscriptionStatus.Subscribed ->
            when {
                // The App Store case is tested first, so a subscription bought there reports that
                // message even when the account check below would also fail.
                isPlatformAppStore() -> subscriptionPlan?.let {
                    context.getString(
                        StringResources.subscription_error_subscribing_on_appstore,
                        context.getString(it.planName)
                    )
                }
                // Reached only for a non-App Store subscription when the current account is not
                // the purchasing one; a normal subscription falls through to null.
                !isPurchasedAccount -> subscriptionPlan?.let {
                    context.getString(
                        StringResources.subscription_error_different_google_account,
                        context.getString(it.planName)
                    )
                }
                else -> null
            }
        SubscriptionStatus.Undefined -> {
            // Copied into a local val so that the null check below smart-casts it to non-null for
            // the plan lookup.
            val latestSku = recentPurchaseSku
            // All three must hold: a known uuid, a subscription tied to another account for that
            // uuid, and a recent SKU to name the plan.
            if (uuid != null && isSubscribeWithAnotherTimeTreeAccount(uuid) && latestSku != null) {
                context.getString(
                    StringResources.subscription_error_different_timetree_account,
                    context.getString(
                        works.jubilee.timetree.domain.subscription.SubscriptionPlan.get(latestSku)
                            .planName
                    )
                )
            } else {
                null
            }
        }
    }
}
