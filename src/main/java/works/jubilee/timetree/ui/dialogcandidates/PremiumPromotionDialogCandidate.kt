/*
 * Decides at launch whether a premium promotion dialog should appear, picks which one, and shows
 * it. canShow runs the checks, may update persisted preferences, and stores its pick in
 * promotionValues. getLogType and show then read that stored pick, so canShow has to run before
 * them. A user older than 14 days gets a one-time AdsStart promotion, and a user older than 30
 * days gets a one-time Ads2WeekAgo promotion. After that, regular promotions rotate, gated by a
 * remote-config interval and by a bitmask of promotions already shown that SubscriptionPreferences
 * holds.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.core.ui.view.registerFragmentOnDestroyOnceCallback
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import works.jubilee.timetree.repository.localuser.LocalUserRepository
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumContent
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment
import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFreeTrialPromotionDialogFragment
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog

/**
 * Offers at most one premium promotion per check. Its dialog priority is its position in
 * DialogPriorities.priorities.
 */
class PremiumPromotionDialogCandidate @Inject constructor(
    private val currentTimeProvider: DateTimeProvider,
    private val localUserRepository: LocalUserRepository,
    private val premiumManager: SubscriptionPreferences,
    private val remoteConfig: FirebaseRemoteConfig,
    private val sharedPreferences: VersionedSharedPreferences
) : DialogCandidate(DialogPriorities.priorities.indexOf(PremiumPromotionDialogCandidate::class)) {

    /**
     * Reads as true while the preference key is absent. canShow sets it to false in the same call
     * that picks AdsStart, so that promotion is offered only once.
     */
    var shouldShowForStart14Days
        get() = sharedPreferences.getBoolean("should_show_premium_promotion_for_start_14_days", true)
        set(completed) = sharedPreferences.apply("should_show_premium_promotion_for_start_14_days", completed)

    /**
     * Reads as true until canShow picks Ads2WeekAgo. Once it is false, users older than 30 days
     * always go through pickRegularPromotion.
     */
    var shouldShowForStart30Days
        get() = sharedPreferences.getBoolean("should_show_premium_promotion_for_start_30_days", true)
        set(completed) = sharedPreferences.apply("should_show_premium_promotion_for_start_30_days", completed)

    /**
     * Holds the pick from canShow for getLogType and show to read. When it is null, show just
     * calls proceedWithNext(true).
     */
    private var promotionValues: PromotionCandidate? = null

    /**
     * Treats displayedFlag as a bitmask and collects every flag whose bit is not yet set. It
     * returns one of them at random, or null when all four bits are set. For example, a mask with
     * the FreeTrial and TtStart bits set leaves only the two file-attachment flags to choose from.
     */
    private fun pickRandomPromotion(displayedFlag: Int): DialogCandidateFlag? {
        // If all of values are displayed, does not pick any.
        val priorities = mutableListOf<DialogCandidateFlag>()
        // Infix and binds tighter than !=, so each test masks the flag's bit first and then
        // compares it.
        if (displayedFlag and DialogCandidateFlag.FreeTrial.value != DialogCandidateFlag.FreeTrial.value) {
            priorities.add(DialogCandidateFlag.FreeTrial)
        }
        if (displayedFlag and DialogCandidateFlag.FileAttachmentToBusiness.value != DialogCandidateFlag.FileAttachmentToBusiness.value) {
            priorities.add(DialogCandidateFlag.FileAttachmentToBusiness)
        }
        if (displayedFlag and DialogCandidateFlag.FileAttachmentToCustomer.value != DialogCandidateFlag.FileAttachmentToCustomer.value) {
            priorities.add(DialogCandidateFlag.FileAttachmentToCustomer)
        }
        if (displayedFlag and DialogCandidateFlag.TtStart.value != DialogCandidateFlag.TtStart.value) {
            priorities.add(DialogCandidateFlag.TtStart)
        }
        return priorities.randomOrNull()
    }

    private fun pickRegularPromotion(): PromotionCandidate? {
        // With no subscription record, no regular promotion is chosen and the schedule is left as
        // it is.
        val currentSubscription = premiumManager.currentUserSubscription ?: return null
        if (premiumManager.isPremiumEnabled) {
            // Premium users should not see the promotions.
            premiumManager.nextRegularPromotionDisplayedTime =
                premiumManager.nextRegularPromotionDisplayedTime
            return null
        }
        if (premiumManager.nextRegularPromotionDisplayedTime > currentTimeProvider.get().toEpochMilli()) {
            // Does not need to show any regular promotion
            return null
        }
        val promotionalDisplayFlag = premiumManager.regularPromotionDisplayedFlag.let {
            // Resetting to 0 clears every bit, so all flags become eligible again for a new cycle.
            if (it == 15) {
                // Reset cycle
                0
            } else {
                it
            }
        }.let {
            // Once the trial has been used, its bit is forced on so FreeTrial cannot be picked.
            // The bit is saved at the write below along with the pick.
            if (currentSubscription.isTrialUsed) {
                it or DialogCandidateFlag.FreeTrial.value
            } else {
                it
            }
        }
        // When every flag is taken, nothing is written back and the next display time is not
        // moved.
        val promotionFlag = pickRandomPromotion(promotionalDisplayFlag) ?: return null
        val result = when (promotionFlag) {
            DialogCandidateFlag.FileAttachmentToBusiness -> PromotionCandidate.FeaturePromotion(PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToBusiness)
            DialogCandidateFlag.FileAttachmentToCustomer -> PromotionCandidate.FeaturePromotion(PremiumFeaturePromotionDialogFragment.PromotionFeature.FileAttachmentToCustomer)
            DialogCandidateFlag.TtStart -> PromotionCandidate.PremiumPromotion
            DialogCandidateFlag.FreeTrial -> PromotionCandidate.FreeTrialPromotion
        }

        // Saves the mask used for this pick, including any reset or forced trial bit, plus the
        // chosen bit, so the next call skips this promotion.
        premiumManager.regularPromotionDisplayedFlag = promotionalDisplayFlag or promotionFlag.value

        // Choose next date value for next regular promotion.
        scheduleNextRegularPromotion()

        return result
    }

    /**
     * Reads the interval in days from remote config and adds it to the current time. For example,
     * 7 days becomes 604,800,000 ms. This runs both after the one-time 30-day promotion and after
     * each regular pick.
     */
    private fun scheduleNextRegularPromotion() {
        val intervalInMillis =
            remoteConfig.getLong("premium_regular_promotion_interval").toDuration(DurationUnit.DAYS)
                .inWholeMilliseconds

        // Choose next date value for next regular promotion.
        premiumManager.nextRegularPromotionDisplayedTime =
            currentTimeProvider.get().toEpochMilli() + intervalInMillis
    }

    /**
     * The missing-user, empty-title and premium checks all return before any preference changes.
     * The branches below persist the one-shot flags and schedule as soon as a pick is made, even
     * if show later fails to display the dialog.
     */
    override suspend fun canShow(activity: FragmentActivity): Boolean {
        // should return false if the local user is null
        val localUser = localUserRepository.getUserDomainModel() ?: return false
        val now = currentTimeProvider.get()
        val promotionTitle = premiumManager.subscriptionPromotionTitle
        if (promotionTitle.isNullOrEmpty()) {
            // should not display promotion if title is empty or null
            return false
        }

        // should returns false if premiumManager.isPremiumEnabled is true
        val isPremiumEnabled = premiumManager.isPremiumEnabled
        if (isPremiumEnabled) {
            return false
        }

        // The 30-day test comes first. A user created 40 days ago takes this branch even if
        // AdsStart was never shown, while a user created 20 days ago can only get AdsStart.
        if (localUser.createdAt < now.toEpochMilli() - TimeUnit.DAYS.toMillis(30)) {
            promotionValues = if (shouldShowForStart30Days) {
                // Start pattern
                shouldShowForStart30Days = false // Don't show ever again.

                // Choose next date value for next regular promotion.
                scheduleNextRegularPromotion()

                PromotionCandidate.FeaturePromotion(PremiumFeaturePromotionDialogFragment.PromotionFeature.Ads2WeekAgo)
            } else {
                // Regular pattern
                pickRegularPromotion()
            }
        } else if (localUser.createdAt < now.toEpochMilli() - TimeUnit.DAYS.toMillis(14) && shouldShowForStart14Days) {
            // The 30-day schedule is not set here, so the regular rotation's timing starts only
            // after the 30-day promotion.
            promotionValues = PromotionCandidate.FeaturePromotion(PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsStart)
            shouldShowForStart14Days = false // Don't show next time.
        }

        return promotionValues != null
    }

    /**
     * Maps the stored pick to an analytics content type. Feature promotions outside the three ad
     * features, such as the file-attachment ones, fall through to null.
     */
    override fun getLogType(): app.analytics.AnalyticsEvent.LaunchContent.ContentType? {
        val premiumFeatureValues = listOf(
            PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsFree,
            PremiumFeaturePromotionDialogFragment.PromotionFeature.AdsStart,
            PremiumFeaturePromotionDialogFragment.PromotionFeature.Ads2WeekAgo
        )
        return when {
            (promotionValues as? PromotionCandidate.FeaturePromotion)?.feature in premiumFeatureValues -> app.analytics.AnalyticsEvent.LaunchContent.ContentType.PremiumAdFree
            // TtStart picks are stored as PremiumPromotion, so they log under the same type as the
            // free trial.
            promotionValues is PromotionCandidate.FreeTrialPromotion || promotionValues is PromotionCandidate.PremiumPromotion -> app.analytics.AnalyticsEvent.LaunchContent.ContentType.PremiumPromotion
            else -> null
        }
    }

    /**
     * Each of the three candidate kinds is turned into its own dialog fragment before it is shown.
     */
    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        promotionValues?.let {
            val fragment = when (it) {
                is PromotionCandidate.FeaturePromotion -> PremiumFeaturePromotionDialogFragment.newInstance(it.feature)
                is PromotionCandidate.PremiumPromotion -> show30DaysFreePremiumPromotionDialog()
                is PromotionCandidate.FreeTrialPromotion -> PremiumFreeTrialPromotionDialogFragment.newInstance()
            }

            // proceedWithNext(true) runs only once the shown fragment is destroyed, so the next
            // candidate waits until this dialog is closed. The isAdded path reports false instead.
            fragment.showIfStarted(
                activity,
                "promotion",
                isAdded = { proceedWithNext(false) },
                showSuccessful = {
                    activity.supportFragmentManager.registerFragmentOnDestroyOnceCallback(
                        fragment,
                        { proceedWithNext(true) }
                    )
                }
            )
        } ?: proceedWithNext(true)
    }

    /**
     * Builds the dialog for the TtStart flag. It shows all premium content and tags its analytics
     * events with the promotion-dialog referer and the TtStart types.
     */
    private fun show30DaysFreePremiumPromotionDialog(): DialogFragment {
        return PremiumPromotionDialog.newInstance(
            PremiumContent.PromotionContent.All,
            AnalyticsEvent.PremiumGuide.Referer.PromotionDialog,
            promotionDialogType = AnalyticsEvent.PromotionDialog.Type.TtStart,
            promotionDialogDetailType = AnalyticsEvent.PromotionDialogDetail.Type.TtStart
        )
    }
}
