/*
 * Keeps premium and subscription settings in shared preferences, plus two in-memory state flows:
 * the latest SubscriptionSnapshot and whether premium is enabled. Most properties read or write
 * one key each and apply a default when the key is unset. The premium flag is derived from a
 * stored flag and a develop override, and both setters recompute it and push the result into the
 * premium flow, so observers only update when writes go through those setters. The stored
 * subscription JSON is parsed on each read into a plan label.
 */
package works.jubilee.timetree.premium.domain

import app.buildconfig.EnvironmentConfig
import features.premium.response.PremiumUserSubscriptionResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.json.JSONArray
import app.prefs.SharedPreferencesHelper
import works.jubilee.timetree.domain.subscription.PremiumNpsReason
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single shared instance matters because both flows live in memory; a second instance would hold
 * its own snapshot and premium state.
 */
@Singleton
class SubscriptionPreferences @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val environmentConfig: EnvironmentConfig
) {
    /**
     * Changing any key string here orphans values already saved under the old key; the three
     * non-private keys can also be read outside this class.
     */
    companion object {
        private const val SUBSCRIPTION = "subscription"
        private const val SUBSCRIPTION_CANCELLED = "subscription_cancelled"
        const val IsSubscriptionDetailsShown = "is_subscription_details_shown"
        private const val SUBSCRIPTION_BANNER_BUTTON = "subscription_banner_button"
        private const val SUBSCRIPTION_PROMOTION_TITLE = "subscription_promotion_title"
        private const val SUBSCRIPTION_BANNER_TITLE = "subscription_banner_title"
        private const val REGULAR_PROMOTION_DISPLAYED_FLAG = "regular_promotion_displayed_flag"
        private const val PREMIUM_PROMOTION_DIALOG_COUNT = "premium_promotion_dialog_count"
        private const val NEXT_REGULAR_PROMOTION_DISPLAYED_TIME = "next_regular_promotion_displayed_time"
        const val IsFirstTimeOfAttachingFiles = "isFirstTimeOfAttachingFiles"
        private const val SUBSCRIBE_REASONS = "premium_nps_subscribe_reasons"
        private const val PREMIUM_NPS_SEND_COUNT = "premium_nps_send_count"
        private const val NEXT_PREMIUM_NPS_DISPLAYED_TIME = "next_premium_nps_displayed_time"
        const val ShouldShowSubscriptionCancelSurvey = "should_show_subscription_cancel_survey_popup"
        private const val IS_PREMIUM_ENABLED = "is_premium_enabled"
        private const val IS_PREMIUM_ENABLED_FOR_DEVELOP = "is_premium_enabled_for_develop"
    }


    /**
     * Starts as null and lives only in memory; it is never written to preferences, so it is null
     * again after the process restarts.
     */
    private val _userSubscriptionFlow: MutableStateFlow<SubscriptionSnapshot?> = MutableStateFlow(null)
    private val userSubscriptionStateFlow: StateFlow<SubscriptionSnapshot?> = _userSubscriptionFlow
    /**
     * Seeded once during construction from the derived isPremiumEnabled getter, so it reflects the
     * override and the stored flag as they were at startup.
     */
    private val _premiumEnabledFlow = MutableStateFlow(isPremiumEnabled)

    val isPremiumEnabledFlow: Flow<Boolean> = _premiumEnabledFlow

    /**
     * Assigning here emits to userSubscriptionFlow collectors; a StateFlow skips the emission when
     * the new value equals the current one.
     */
    var currentUserSubscription: SubscriptionSnapshot?
        get() = _userSubscriptionFlow.value
        set(value) {
            _userSubscriptionFlow.value = value
        }

    /**
     * Defaults to 0 when unset, so an unset time reads as earlier than any real timestamp.
     */
    var nextPremiumNpsDisplayedTime: Long
        get() = sharedPreferencesHelper.getLong(
            NEXT_PREMIUM_NPS_DISPLAYED_TIME,
            0
        )
        set(value) {
            sharedPreferencesHelper.apply(NEXT_PREMIUM_NPS_DISPLAYED_TIME, value)
        }

    /**
     * Unlike the NPS time, the default is the current clock, so an unset value reads as now and
     * changes on every read.
     */
    var nextRegularPromotionDisplayedTime: Long
        get() = sharedPreferencesHelper.getLong(
            NEXT_REGULAR_PROMOTION_DISPLAYED_TIME,
            System.currentTimeMillis()
        )
        set(value) {
            sharedPreferencesHelper.apply(NEXT_REGULAR_PROMOTION_DISPLAYED_TIME, value)
        }
    var premiumNpsSendCount: Int
        get() = sharedPreferencesHelper.getInt(
            PREMIUM_NPS_SEND_COUNT,
            0
        )
        set(value) {
            sharedPreferencesHelper.apply(PREMIUM_NPS_SEND_COUNT, value)
        }

    var premiumPromotionDialogCount: Long
        get() = sharedPreferencesHelper.getLong(
            PREMIUM_PROMOTION_DIALOG_COUNT,
            0
        )
        set(value) {
            sharedPreferencesHelper.apply(PREMIUM_PROMOTION_DIALOG_COUNT, value)
        }

    var regularPromotionDisplayedFlag: Int
        get() = sharedPreferencesHelper.getInt(
            REGULAR_PROMOTION_DISPLAYED_FLAG,
            0
        )
        set(value) {
            sharedPreferencesHelper.apply(REGULAR_PROMOTION_DISPLAYED_FLAG, value)
        }

    var shouldShowSubscriptionCancelReasonSurveyPopup: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            ShouldShowSubscriptionCancelSurvey,
            false
        )
        set(value) {
            sharedPreferencesHelper.apply(ShouldShowSubscriptionCancelSurvey, value)
        }

    /**
     * Holds JSON array text that getSubscribeReasonList parses; reads as an empty string when
     * unset.
     */
    var subscribeReasons: String
        get() = sharedPreferencesHelper.getString(SUBSCRIBE_REASONS, "").orEmpty()
        set(value) {
            sharedPreferencesHelper.apply(SUBSCRIBE_REASONS, value)
        }

    /**
     * Raw JSON of a PremiumUserSubscriptionResponse that userPropertyParam decodes; reads as an
     * empty string when unset.
     */
    var subscription: String
        get() = sharedPreferencesHelper.getString(SUBSCRIPTION, "").orEmpty()
        set(value) {
            sharedPreferencesHelper.apply(SUBSCRIPTION, value)
        }

    var subscriptionBannerButton: String?
        get() = sharedPreferencesHelper.getString(SUBSCRIPTION_BANNER_BUTTON, null)
        set(button) {
            sharedPreferencesHelper.apply(SUBSCRIPTION_BANNER_BUTTON, button)
        }

    var subscriptionBannerTitle: String?
        get() = sharedPreferencesHelper.getString(SUBSCRIPTION_BANNER_TITLE, null)
        set(title) {
            sharedPreferencesHelper.apply(SUBSCRIPTION_BANNER_TITLE, title)
        }

    var subscriptionCancelledLog: String?
        get() = sharedPreferencesHelper.getString(SUBSCRIPTION_CANCELLED, null)
        set(purchaseToken) {
            sharedPreferencesHelper.apply(SUBSCRIPTION_CANCELLED, purchaseToken)
        }

    var subscriptionPromotionTitle: String?
        get() = sharedPreferencesHelper.getString(SUBSCRIPTION_PROMOTION_TITLE, null)
        set(button) {
            sharedPreferencesHelper.apply(SUBSCRIPTION_PROMOTION_TITLE, button)
        }

    /**
     * Decoded again on every read. If there is no current plan the label stays "free"; otherwise
     * it is the productId of the SubscriptionPlan matching plan.value, with "_trial" appended when
     * inTrial is true. For example, productId "p" with inTrial true gives "p_trial". Any exception
     * inside the block, such as empty or malformed JSON, also falls back to "free".
     */
    val userPropertyParam: String
        get() = runCatching {
           Json.decodeFromString<PremiumUserSubscriptionResponse>(subscription).run {
                var planName = "free"
                userSubscription?.currentSubscription?.plan?.let { plan ->
                    // Look up the plan by its value and use its product id
                    val basePlanId = SubscriptionPlan.get(plan.value)
                    planName = basePlanId.productId
                    // Add trial info if present
                    userSubscription?.currentSubscription?.inTrial?.let { inTrial ->
                        if (inTrial) planName = "${planName}_trial"
                    }

                }
                planName
            }
        }.getOrDefault("free")

    /**
     * Each emission is replaced by a fresh read of currentUserSubscription, which reads the same
     * state flow.
     */
    val userSubscriptionFlow: Flow<SubscriptionSnapshot?>
        get() = userSubscriptionStateFlow.map {
            currentUserSubscription
        }

    var isFirstTimeOfAttachingFiles: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            IsFirstTimeOfAttachingFiles,
            true
        )
        set(value) {
            sharedPreferencesHelper.apply(IsFirstTimeOfAttachingFiles, value)
        }

    /**
     * Example: on a debuggable build with the develop override true, this returns true whatever
     * the stored flag holds. On a non-debuggable build, or with the override false, it returns the
     * stored flag, which defaults to false.
     */
    var isPremiumEnabled: Boolean
        get() {
            return if (environmentConfig.isDebuggable && isPremiumEnabledForDevelop) {
                isPremiumEnabledForDevelop
            } else {
                sharedPreferencesHelper.getBoolean(
                    IS_PREMIUM_ENABLED,
                    false
                )
            }
        }
        set(value) {
            sharedPreferencesHelper.apply(IS_PREMIUM_ENABLED, value)
            // Publishes the derived value rather than the assigned one: on a debuggable build with
            // the override on, assigning false still publishes true.
            _premiumEnabledFlow.value = isPremiumEnabled
        }

    var isPremiumEnabledForDevelop: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            IS_PREMIUM_ENABLED_FOR_DEVELOP,
            false
        )
        set(value) {
            sharedPreferencesHelper.apply(IS_PREMIUM_ENABLED_FOR_DEVELOP, value)
            // Recomputed the same way, so turning the override off makes the flow fall back to the
            // stored flag.
            _premiumEnabledFlow.value = isPremiumEnabled
        }


    var isSubscriptionDetailsShown: Boolean
        get() = sharedPreferencesHelper.getBoolean(
            IsSubscriptionDetailsShown,
            false
        )
        set(value) {
            sharedPreferencesHelper.apply(IsSubscriptionDetailsShown, value)
        }

    val isSubscriptionTrialUsed: Boolean
        get() {
            // The local copy lets the null check smart-cast, because a property read twice could
            // change between the reads.
            val currentUserSubscription = currentUserSubscription
            // A missing snapshot counts as trial not used.
            return  currentUserSubscription != null && currentUserSubscription.isTrialUsed

        }

    /**
     * Parses subscribeReasons as a JSON array of strings and maps each one through
     * PremiumNpsReason.get. If any step throws, as with unset or malformed text, the result is a
     * single NoFeatures entry. A valid empty array gives an empty list instead.
     */
    fun getSubscribeReasonList(): List<PremiumNpsReason> {
        return runCatching {
            val reasonsJsonArray = JSONArray(subscribeReasons)
            buildList {
                for (index in 0 until reasonsJsonArray.length()) {
                    val reason = reasonsJsonArray.getString(index)
                    add(PremiumNpsReason.get(reason))
                }
            }
        }.getOrDefault(
            listOf(PremiumNpsReason.NoFeatures)
        )
    }
}
