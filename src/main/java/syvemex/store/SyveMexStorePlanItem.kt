/*
 * Combines one subscription product's billing details with the account's subscription state into a
 * display model for the store screen. The companion invoke reads the product's billing period and
 * picks the monthly or annual string resources and price formatting. It returns null for any other
 * period, so unsupported products drop out of a list. Price fields are derived once from
 * productDetails when the item is built. The getter methods turn the stored flags into localized
 * text through a Context.
 */
package syvemex.store

import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.billing.PriceHelper
import java.util.Locale
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.billing.domain.TimeTreePurchase
import works.jubilee.timetree.data.syvemex.response.SubscriptionPlatform
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus

data class SyveMexStorePlanItem(
    val productDetails: TimeTreeProductDetails,
    val titleResId: Int,
    val planPriceResId: Int,
    val planPriceSubTextResId: Int,
    val planTermsTextResId: Int,
    val isSubscribed: Boolean,
    val isEnabled: Boolean,
    val expiredAt: Long?,
    val displayExpiredAt: String?,
    val isTrialUsed: Boolean,
    val inTrial: Boolean,
    val isCanceled: Boolean,
    val goodValue: Long,
    val price: String,
    val subscriptionStatus: SubscriptionStatus?,
    val subscriptionPlatform: SubscriptionPlatform?,
    val isPurchasedAccount: Boolean,
    val purchase: TimeTreePurchase?,
    val isSubscribeWithAnotherTimeTreeAccount: Boolean,
) {
    /**
     * Both price fields are computed once from productDetails at construction, and each becomes an
     * empty string when PriceHelper returns null. Because they sit outside the primary
     * constructor, they take no part in equals, hashCode or copy arguments.
     */
    val formattedPrice: String = PriceHelper.getPrice(productDetails) ?: ""
    /**
     * Null when the product offers no free trial; the text getters below treat null as zero days.
     */
    val freeTrialDays: Int? = PriceHelper.getFreeTrialDays(productDetails)

    companion object {
        // Lets callers write SyveMexStorePlanItem(...) with a Locale instead of resource ids. The
        // ISO 8601 billing period selects the plan. "P1M" gives monthly resources and forces
        // goodValue to 0, ignoring the argument. "P1Y" gives annual resources, keeps goodValue and
        // formats the price with an extra argument of 12. Any other period, including a null
        // pricing phase, yields null.
        operator fun invoke(
            productDetails: TimeTreeProductDetails,
            locale: Locale,
            isSubscribed: Boolean,
            isEnabled: Boolean,
            expiredAt: Long?,
            isTrialUsed: Boolean,
            inTrial: Boolean,
            isCanceled: Boolean,
            goodValue: Long,
            displayExpiredAt: String?,
            subscriptionStatus: SubscriptionStatus?,
            subscriptionPlatform: SubscriptionPlatform?,
            isPurchasedAccount: Boolean,
            purchase: TimeTreePurchase?,
            isSubscribeWithAnotherTimeTreeAccount: Boolean,
        ): SyveMexStorePlanItem? =
            when (PriceHelper.getPricingPhaseList(productDetails)?.billingPeriod) {
                "P1M" ->
                    SyveMexStorePlanItem(
                        productDetails = productDetails,
                        titleResId = StringResources.subscription_plan_name_monthly,
                        planPriceResId = StringResources.subscription_plan_selection_monthly_price_format,
                        planPriceSubTextResId = StringResources.premium_plan_price_sub_title_monthly,
                        planTermsTextResId = StringResources.recurrence_settings_frequency_monthly,
                        isSubscribed = isSubscribed,
                        isEnabled = isEnabled,
                        expiredAt = expiredAt,
                        displayExpiredAt = displayExpiredAt,
                        isTrialUsed = isTrialUsed,
                        inTrial = inTrial,
                        isCanceled = isCanceled,
                        goodValue = 0L,
                        price = PriceHelper.formattedPrice(productDetails, locale) ?: "",
                        subscriptionStatus = subscriptionStatus,
                        subscriptionPlatform = subscriptionPlatform,
                        isPurchasedAccount = isPurchasedAccount,
                        purchase = purchase,
                        isSubscribeWithAnotherTimeTreeAccount = isSubscribeWithAnotherTimeTreeAccount,
                    )

                "P1Y" ->
                    SyveMexStorePlanItem(
                        productDetails = productDetails,
                        titleResId = StringResources.subscription_plan_name_annual,
                        planPriceResId = StringResources.subscription_plan_selection_discount_annual_price_format,
                        planPriceSubTextResId = StringResources.premium_plan_price_sub_title_annual,
                        planTermsTextResId = StringResources.recurrence_settings_frequency_yearly,
                        isSubscribed = isSubscribed,
                        isEnabled = isEnabled,
                        expiredAt = expiredAt,
                        displayExpiredAt = displayExpiredAt,
                        isTrialUsed = isTrialUsed,
                        inTrial = inTrial,
                        isCanceled = isCanceled,
                        goodValue = goodValue,
                        price = PriceHelper.formattedPrice(productDetails, locale, 12) ?: "",
                        subscriptionStatus = subscriptionStatus,
                        subscriptionPlatform = subscriptionPlatform,
                        isPurchasedAccount = isPurchasedAccount,
                        purchase = purchase,
                        isSubscribeWithAnotherTimeTreeAccount = isSubscribeWithAnotherTimeTreeAccount,
                    )

                else -> null
            }
    }

    /**
     * Returns null whenever displayExpiredAt is null, even during a trial. Otherwise canceled wins
     * over trial: a canceled plan shows the expiry date. A plan in trial with a positive day count
     * shows trial notes with days and price instead of the date. Every other case shows the date
     * as the next renewal.
     */
    fun getDisplayExpiredAt(context: Context): String? =
        displayExpiredAt?.let {
            when {
                isCanceled -> {
                    context.getString(StringResources.public_calendar_widget_store_expired_date_text, it)
                }

                // freeTrialDays is known positive in this branch, so its toString below never
                // gives "null".
                inTrial && (freeTrialDays ?: 0) > 0 -> {
                    context.getString(
                        StringResources.public_calendar_widget_store_subscribe_notes,
                        freeTrialDays.toString(),
                        price,
                    )
                }

                else -> {
                    context.getString(StringResources.public_calendar_widget_store_next_renewal_date_text, it)
                }
            }
        }

    /**
     * Uses the trial wording only when the account has not used a trial and the product has at
     * least one trial day. For example, isTrialUsed false with 7 trial days gives the trial-days
     * text with "7". Otherwise the title resource is resolved first and inserted into the generic
     * subscribe text.
     */
    fun getSubscribeButtonText(context: Context): String =
        if (!isTrialUsed && (freeTrialDays ?: 0) > 0) {
            context.getString(StringResources.subscription_subscribe_button_trial_days, freeTrialDays.toString())
        } else {
            context.getString(StringResources.subscription_subscribe_button_format, context.getString(titleResId))
        }

    /**
     * A canceled plan gets resume text naming the plan title; any other state gets the plain
     * manage label.
     */
    fun getManageButtonText(context: Context): String =
        if (isCanceled) {
            context.getString(
                StringResources.public_calendar_widget_store_resume_subscription_purchases,
                context.getString(
                    titleResId,
                ),
            )
        } else {
            context.getString(StringResources.subscription_manage_button)
        }

    /**
     * Re-reads the billing period on every call rather than storing it, so it matches the
     * factory's choice of annual resources.
     */
    fun isAnnualPlan(): Boolean {
        val billingPeriod = PriceHelper.getPricingPhaseList(productDetails)?.billingPeriod
        return billingPeriod == "P1Y"
    }

    /**
     * Items built through invoke always satisfy exactly one of these two checks; the raw
     * constructor accepts any product.
     */
    fun isMonthlyPlan(): Boolean {
        val billingPeriod = PriceHelper.getPricingPhaseList(productDetails)?.billingPeriod
        return billingPeriod == "P1M"
    }

    /**
     * Only the AppStore platform matches; a null platform yields false.
     */
    fun isPlatformAppStore() = subscriptionPlatform == SubscriptionPlatform.AppStore

    // True when the purchase belongs to another account, or is a non-renewing purchase of this account.
    fun isSubscribeWithAnotherTimeTreeAccount(uuid: String): Boolean =
        if (purchase?.obfuscatedAccountId.isNullOrEmpty() || purchase.obfuscatedAccountId == uuid) {
            // A null purchase also reaches this line through isNullOrEmpty, and the null check
            // makes the result false.
            purchase != null && !purchase.isAutoRenewing && purchase.obfuscatedAccountId == uuid
        } else {
            true
        }
}
