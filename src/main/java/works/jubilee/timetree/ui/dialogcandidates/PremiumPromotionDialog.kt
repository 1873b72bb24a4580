/*
 * Decides whether a premium promotion dialog may appear and which one, then shows it and reports
 * back through the proceedWithNext callback. canShow must run before show and logType, because it
 * stores its pick in promotionValues, which both of them read. Accounts older than 14 and 30 days
 * get one-time ad-related promotions guarded by persisted flags; after that,
 * computePromotionValues rotates through the PromotionFeature bits stored in PremiumPreferences,
 * at most once per remote-config interval. Premium users, and users without a subscription record
 * or a matching monthly product, are not offered one.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.prefs.SharedPreferencesHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.ui.display.registerFragmentOnDestroyOnceCallback
import works.jubilee.timetree.core.ui.display.showIfStarted
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumContent
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragment
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumPromotionDialogFragment

class PremiumPromotionDialog @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    private val localUserRepository: LocalUserRepositoryImpl,
    private val premiumManager: PremiumPreferences,
    private val remoteConfig: FirebaseRemoteConfig,
    private val sharedPreferences: SharedPreferencesHelper
) : DialogCandidate(DialogPriorities.priorities.indexOf(PremiumPromotionDialog::class)) {

    /**
     * Pick made by the latest canShow; null means there is nothing to show, and show then
     * continues straight on.
     */
    private var promotionValues: PromotionValues? = null

    /**
     * Persisted one-time flag for accounts older than 14 but not 30 days; it defaults to true
     * until canShow clears it on the first pick.
     */
    var shouldShowForStart14Days: Boolean
        set(completed) {
            sharedPreferences.apply("should_show_premium_promotion_for_start_14_days", completed)
        }
        get() {
            return sharedPreferences.getBoolean(
                "should_show_premium_promotion_for_start_14_days",
                true
            )
        }

    /**
     * The same one-time flag for accounts older than 30 days; once it is cleared, those users fall
     * through to the regular rotation.
     */
    var shouldShowForStart30Days: Boolean
        set(completed) {
            sharedPreferences.apply("should_show_premium_promotion_for_start_30_days", completed)
        }
        get() {
            return sharedPreferences.getBoolean(
                "should_show_premium_promotion_for_start_30_days",
                true
            )
        }

    /**
     * Collects every feature whose bit is not yet set in flags and picks one at random. For
     * example, flags 5 (FileAttachmentToBusiness 1 and FreeTrial 4) leaves
     * FileAttachmentToCustomer and TtStart; flags 15 leaves none and gives null.
     */
    private fun chooseFeature(flags: Int): PromotionFeature? {
        val candidates = mutableListOf<PromotionFeature>()
        if ((flags and PromotionFeature.FreeTrial.value) != PromotionFeature.FreeTrial.value) {
            candidates += PromotionFeature.FreeTrial
        }
        if ((flags and PromotionFeature.FileAttachmentToBusiness.value) != PromotionFeature.FileAttachmentToBusiness.value) {
            candidates += PromotionFeature.FileAttachmentToBusiness
        }
        if ((flags and PromotionFeature.FileAttachmentToCustomer.value) != PromotionFeature.FileAttachmentToCustomer.value) {
            candidates += PromotionFeature.FileAttachmentToCustomer
        }
        if ((flags and PromotionFeature.TtStart.value) != PromotionFeature.TtStart.value) {
            candidates += PromotionFeature.TtStart
        }
        return candidates.randomOrNull()
    }

    /**
     * Runs the regular rotation: it returns null when there is no subscription record, premium is
     * on, or the next display time has not yet come; otherwise it picks an unshown feature,
     * records its bit and schedules the next slot.
     */
    private fun computePromotionValues(): PromotionValues? {
        val subs = premiumManager.currentUserSubscription ?: return null
        if (premiumManager.isPremiumEnabled) {
            premiumManager.nextRegularPromotionDisplayedTime =
                premiumManager.nextRegularPromotionDisplayedTime
            return null
        }
        if (premiumManager.nextRegularPromotionDisplayedTime > currentTimeProvider.get().toEpochMilli()) {
            return null
        }
        var flags = premiumManager.regularPromotionDisplayedFlag
        // every promotion has been shown once, start over
        if (flags == (PromotionFeature.TtStart.value or PromotionFeature.FreeTrial.value or PromotionFeature.FileAttachmentToCustomer.value or PromotionFeature.FileAttachmentToBusiness.value)) {
            // Resets only when all four bits are set (value 15), so each feature appears once per
            // cycle.
            flags = 0
        }
        // A used trial marks FreeTrial as already shown so that it is left out; if that completes
        // all four bits, chooseFeature returns null and nothing is stored or scheduled.
        if (subs.isTrialUsed) {
            flags = flags or PromotionFeature.FreeTrial.value
        }
        val feature = chooseFeature(flags) ?: return null
        val newValue = when (feature) {
            PromotionFeature.TtStart -> PromotionValues.Premium
            PromotionFeature.FreeTrial -> PromotionValues.FreeTrial
            PromotionFeature.FileAttachmentToCustomer -> PromotionValues.Feature(
                PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToCustomer
            )

            PromotionFeature.FileAttachmentToBusiness -> PromotionValues.Feature(
                PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToBusiness
            )
        }
        // Stores the chosen feature's bit together with the adjusted flags; for example, flags 4
        // plus TtStart 8 is stored as 12.
        premiumManager.regularPromotionDisplayedFlag = flags or feature.value
        scheduleNextPromotion()
        return newValue
    }

    /**
     * Sets the next regular promotion time to now plus the remote-config interval in days; an
     * interval of 7 adds 604,800,000 ms.
     */
    private fun scheduleNextPromotion() {
        val interval =
            remoteConfig.getLong("premium_regular_promotion_interval").toDuration(DurationUnit.DAYS).inWholeMilliseconds
        premiumManager.nextRegularPromotionDisplayedTime =
            currentTimeProvider.get().toEpochMilli() + interval
    }

    private fun onDismissed(proceedWithNext: (Boolean) -> Unit, @Suppress("UNUSED_PARAMETER") dialog: DialogFragment) {
        proceedWithNext.invoke(false)
    }

    private fun onFragmentShown(
        activity: FragmentActivity,
        fragment: DialogFragment,
        proceedWithNext: (Boolean) -> Unit,
        @Suppress("UNUSED_PARAMETER") dialog: DialogFragment
    ) {
        // Calls proceedWithNext(true) once the shown fragment is destroyed, while dismissal alone
        // reports false through onDismissed.
        activity.supportFragmentManager.registerFragmentOnDestroyOnceCallback(fragment) { invokeOnDestroy(proceedWithNext) }
    }

    private fun invokeOnDestroy(proceedWithNext: (Boolean) -> Unit) {
        proceedWithNext.invoke(true)
    }

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        val user = localUserRepository.getUserDomainModel() ?: return false
        val currentTime = currentTimeProvider.get()
        val subs = premiumManager.currentUserSubscription ?: return false
        // Returns false unless the subscription's product details include the Plus monthly or
        // develop Plus monthly product id.
        subs.productDetailsList?.find {
            listOf(
                SubscriptionPlan.PlusMonthly.productId,
                SubscriptionPlan.DevelopPlusMonthly.productId
            ).contains(it.productId)
        } ?: return false
        if (premiumManager.currentUserSubscription == null) {
            return false
        }
        if (premiumManager.isPremiumEnabled) {
            // Do not show if premium is already enabled
            return false
        }
        // For accounts older than 30 days, the one-time Ads2WeekAgo promotion comes first and also
        // starts the interval clock; the regular rotation follows. For example, a 40-day-old
        // account with the flag still true gets Ads2WeekAgo and no regular promotion until the
        // interval has passed.
        if (user.createdAt < currentTime.toEpochMilli() - TimeUnit.DAYS.toMillis(30)) {
            if (shouldShowForStart30Days) {
                shouldShowForStart30Days = false
                scheduleNextPromotion()
                promotionValues = PromotionValues.Feature(
                    PremiumFeaturePromotionDialogFragment.PromotionFeature.Ads2WeekAgo
                )
            } else {
                promotionValues = computePromotionValues()
            }
        } else if (user.createdAt < currentTime.toEpochMilli() - TimeUnit.DAYS.toMillis(14) && shouldShowForStart14Days) {
            // Applies only to accounts between 14 and 30 days old, and only once, because the flag
            // is cleared as soon as the pick is made.
            promotionValues = PromotionValues.Feature(
                PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsStart
            )
            shouldShowForStart14Days = false
        }
        return promotionValues != null
    }

    /**
     * Maps the pick to an analytics type: the three ad-related features give PremiumAdFree,
     * FreeTrial and Premium give PremiumPromotion, and other features such as the file attachment
     * ones give null.
     */
    override val logType: AnalyticsEvent.LaunchContent.ContentType?
        get() {
            val pf = listOf(
                PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsFree,
                PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsStart,
                PremiumFeaturePromotionDialogFragment.PromotionFeature.Ads2WeekAgo
            )
            return when (promotionValues) {
                is PromotionValues.Feature -> if (pf.contains(
                        (promotionValues as PromotionValues.Feature).feature
                    )
                ) AnalyticsEvent.LaunchContent.ContentType.PremiumAdFree else null

                PromotionValues.FreeTrial -> AnalyticsEvent.LaunchContent.ContentType.PremiumPromotion
                PromotionValues.Premium -> AnalyticsEvent.LaunchContent.ContentType.PremiumPromotion
                else -> null
            }
        }

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        val pv = promotionValues
        if (pv != null) {
            val dialog = when (pv) {
                is PromotionValues.Feature -> PremiumFeaturePromotionDialogFragment.newInstance(
                    pv.feature
                )

                is PromotionValues.Premium -> PremiumPromotionDialogFragment.newInstance(
                    content = PremiumContent.PromotionContent.All,
                    referer = AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer.PromotionDialog,
                    promotionDialogType = AnalyticsEvent.PromotionDialogEvent.PromotionDialogType.TtStart,
                    promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetailEvent.PromotionDialogDetailType.TtStart
                )

                is PromotionValues.FreeTrial -> PremiumFreeTrialPromotionDialogFragment.newInstance()
            }
            // The result reaches proceedWithNext as false on dismissal, or as true after the shown
            // fragment is destroyed.
            dialog.showIfStarted(
                activity,
                "promotion",
                { d -> onDismissed(proceedWithNext, d) },
                { d -> onFragmentShown(activity, dialog, proceedWithNext, d) })
            return
        } else {
            // With no pick, the candidate reports true at once without showing anything.
            return proceedWithNext(true)
        }
    }
}
