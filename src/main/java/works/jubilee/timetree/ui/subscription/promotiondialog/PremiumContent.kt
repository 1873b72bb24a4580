/*
 * Models the content of a premium promotion dialog as a Parcelable sealed hierarchy, where each
 * variant supplies a title, a feature list and an optional analytics referer. PromotionContent
 * sets the referer for its subtypes. All shows five features, and its title offers the free trial
 * only when a monthly product is found and the trial is not used; otherwise it uses the plain
 * title.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.analytics.AnalyticsEvent
import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.billing.freeTrialDays
import app.resources4.StringResources
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.premium.domain.PremiumPreferences

sealed class PremiumContent : Parcelable {

    sealed class PromotionContent : PremiumContent() {
        @Parcelize
        object All : PromotionContent() {
            override val features: List<PromotionFeature> get() = listOf(
                PromotionFeature.FileAttachment,
                PromotionFeature.PriorityPin,
                PromotionFeature.SylaRa,
                PromotionFeature.AdBlock,
                PromotionFeature.PrioritySupport,
            )

            override fun getTitle(context: Context, premiumManager: PremiumPreferences): CharSequence {
                // Title depends on the monthly plan's free trial, if the user can still use one
                val productDetails = premiumManager.currentUserSubscription?.productDetailsList?.firstOrNull {
                    listOf(
                        SubscriptionPlan.PlusMonthly.productId,
                        SubscriptionPlan.DevelopPlusMonthly.productId,
                    ).contains(it.productId)
                }
                if (productDetails != null) {
                    // A null isTrialUsed counts as not used, so the free-trial title is still
                    // attempted.
                    val title = if (premiumManager.currentUserSubscription?.isTrialUsed == true) {
                        context.getString(StringResources.premium_promotion_dialog_title)
                    } else {
                        // With 7 free trial days the free-trial string is formatted with "7"; null
                        // trial days leave title null.
                        productDetails.freeTrialDays?.let { freeTrialDays ->
                            context.getString(
                                StringResources.premium_promotion_dialog_title_free_trial,
                                freeTrialDays.toString(),
                            )
                        }
                    }
                    if (title != null) {
                        return title
                    }
                }
                // Reached when no monthly product is found or when its free trial days are
                // unknown.
                return context.getText(StringResources.premium_promotion_dialog_title)
            }
        }

        companion object {
            private val EXTRA_REFERER = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionDialog
        }

        override fun getReferer(context: Context): AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer? = EXTRA_REFERER
    }

    abstract fun getTitle(context: Context, premiumManager: PremiumPreferences): CharSequence

    /**
     * Default for content that reports no referer.
     */
    open fun getReferer(context: Context): AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer? = null
    abstract val features: List<PromotionFeature>
}
