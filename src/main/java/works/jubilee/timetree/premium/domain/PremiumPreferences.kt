/*
 * Singleton store for premium-related settings. Most properties read and write SharedPreferences
 * keys directly, but the current subscription status lives only in an in-memory StateFlow. The
 * premium-enabled flag combines a stored value with a developer override, and each change through
 * either setter pushes the recomputed value into the StateFlow exposed as isPremiumEnabledFlow.
 * Stored JSON strings for the subscription and the subscribe reasons are parsed on every read,
 * with fixed fallbacks when parsing fails.
 */
package works.jubilee.timetree.premium.domain

import app.config3.AppEnvironment
import app.prefs.SharedPreferencesHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import org.json.JSONArray
import premium.api.response.PremiumUserSubscriptionResponse
import works.jubilee.timetree.domain.subscription.SubscribeReason
import works.jubilee.timetree.domain.subscription.SubscriptionPlan

@Singleton
class PremiumPreferences @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper,
    private val environmentConfig: AppEnvironment
) {

    /**
     * Public key constants, each backing one property below.
     */
    companion object {
        const val IsFirstTimeOfAttachingFiles = "isFirstTimeOfAttachingFiles"
        const val IsSubscriptionDetailsShown = "is_subscription_details_shown"
        const val ShouldShowSubscriptionCancelSurvey = "should_show_subscription_cancel_survey_popup"
    }

    /**
     * Reads true when the build is debuggable and the developer flag is on, and otherwise returns
     * the stored flag. The override can only force premium on: with debuggable true, the developer
     * flag false and the stored flag true, the result is true from the stored value.
     */
    var isPremiumEnabled: Boolean
        get() {
            // Debugビルドかつデベロップ設定でプレミアム有効化が有効な場合
            if (environmentConfig.isDebuggable && isPremiumEnabledForDevelop) {
                return isPremiumEnabledForDevelop
            }
            return sharedPreferencesHelper.getBoolean("is_premium_enabled", false)
        }
        set(enabled) {
            sharedPreferencesHelper.apply {
                apply("is_premium_enabled", enabled)
            }
            // Publishes the recomputed getter value, not the argument, so setting false while the
            // developer override applies still emits true.
            _premiumEnabledFlow.value = isPremiumEnabled
        }

    /**
     * デベロップ設定のプレミアム機能有効化フラグを設定/取得する
     *
     * デバッグ関連機能のフラグを設定/取得する
     * こちらは Debuggable の時のみ有効
     */
    var isPremiumEnabledForDevelop: Boolean
        get() = sharedPreferencesHelper.getBoolean("is_premium_enabled_for_develop", false)
        set(enabled) {
            sharedPreferencesHelper.apply("is_premium_enabled_for_develop", enabled)
            // Recomputing here keeps the flow in step when only the override changes. On a
            // non-debuggable build the emitted value ignores this flag.
            _premiumEnabledFlow.value = isPremiumEnabled
        }

    /**
     * Initialised from the stored flags when the singleton is built. After that, only the two
     * setters above update it.
     */
    private val _premiumEnabledFlow = MutableStateFlow(isPremiumEnabled)

    // プレミアム機能有効化フラグの変更イベントを受け取るための Flow
    val isPremiumEnabledFlow: Flow<Boolean> = _premiumEnabledFlow

    var isSubscriptionDetailsShown: Boolean
        get() = sharedPreferencesHelper.getBoolean(IsSubscriptionDetailsShown, false)
        set(value) {
            sharedPreferencesHelper.apply(IsSubscriptionDetailsShown, value)
        }

    /**
     * Raw subscription JSON text. A missing key reads as an empty string, and orEmpty also turns a
     * null result into an empty string.
     */
    var subscription: String
        get() = sharedPreferencesHelper.getString("subscription", "").orEmpty()
        set(value) {
            sharedPreferencesHelper.apply("subscription", value)
        }

    /**
     * Null when nothing has been stored. The setter stores its purchaseToken argument as given.
     */
    var subscriptionCancelledLog: String?
        get() = sharedPreferencesHelper.getString("subscription_cancelled", null)
        set(purchaseToken) {
            sharedPreferencesHelper.apply("subscription_cancelled", purchaseToken)
        }

    // subscription JSON を変換してプランを取り出す
    val userPropertyParam: String
        get() {
            // Any failure, such as stored text that does not decode as subscription JSON, falls
            // back to "free".
            return try {
                val gson = Json
                val subscription =
                    gson.decodeFromString(
                        PremiumUserSubscriptionResponse.serializer(),
                        subscription
                    )
                // Maps the plan value to its product id through SubscriptionPlan and appends
                // "_trial" when inTrial is true, so a plan with id P in trial gives "P_trial". A
                // missing user subscription, current subscription or plan leaves null here, which
                // yields "free".
                val plan = subscription.userSubscription?.currentSubscription?.plan?.value?.let {
                    var productId = SubscriptionPlan.get(it).productId
                    if (subscription.userSubscription?.currentSubscription?.inTrial == true) {
                        productId += "_trial"
                    }
                    productId
                }
                plan ?: "free"
            } catch (e: Throwable) {
                "free"
            }
        }

    var subscribeReasons: String
        get() = sharedPreferencesHelper.getString("premium_nps_subscribe_reasons", "").orEmpty()
        set(subscribeReason) {
            sharedPreferencesHelper.apply(
                "premium_nps_subscribe_reasons",
                subscribeReason
            )
        }

    /**
     * Held only in memory, not in SharedPreferences, so it starts as null each time the singleton
     * is created. Reads and writes go through _userSubscriptionFlow, and this value is what
     * CurrentSubscriptionFlow emits.
     */
    public var currentUserSubscription: PremiumStatus?
        get() {
            return _userSubscriptionFlow.value
        }
        set(value) {
            _userSubscriptionFlow.value = value
        }

    /**
     * When the key is absent, the getter returns the time of the read, so the value changes
     * between reads until something is stored.
     */
    public var nextRegularPromotionDisplayedTime: Long
        get() {
            // デフォルト値として「現在時刻」を適用している
            return sharedPreferencesHelper.getLong(
                "next_regular_promotion_displayed_time",
                System.currentTimeMillis()
            )
        }
        set(value) {
            sharedPreferencesHelper.apply("next_regular_promotion_displayed_time", value)
        }

    /**
     * サブスクリプション未契約者用の定期案内の表示回数。
     */
    public var premiumPromotionDialogCount: Long
        get() = sharedPreferencesHelper.getLong("premium_promotion_dialog_count", 0)
        set(count) {
            sharedPreferencesHelper.apply("premium_promotion_dialog_count", count)
        }

    /**
     * サブスクリプション未契約者用の定期案内表示済みフラグ
     */
    public var regularPromotionDisplayedFlag: Int
        get() = sharedPreferencesHelper.getInt("regular_promotion_displayed_flag", 0)
        set(value) {
            sharedPreferencesHelper.apply("regular_promotion_displayed_flag", value)
        }

    /**
     * 次のNPS表示日時
     */
    var nextPremiumNpsDisplayedTime: Long
        get() = sharedPreferencesHelper.getLong("next_premium_nps_displayed_time", 0)
        set(value) {
            sharedPreferencesHelper.apply("next_premium_nps_displayed_time", value)
        }

    /**
     * NPS送信回数
     */
    var premiumNpsSendCount: Int
        get() = sharedPreferencesHelper.getInt("premium_nps_send_count", 0)
        set(value) {
            sharedPreferencesHelper.apply("premium_nps_send_count", value)
        }

    val subscribeReasonList: List<SubscribeReason>
        get() {
            return try {
                // Expects a JSON array whose elements are converted in order by
                // SubscribeReason.get. An array of two names yields a two-element list, and an
                // empty array yields an empty list.
                val reasons = JSONArray(subscribeReasons)
                reasons.let {
                    val subscribeReasons = mutableListOf<SubscribeReason>()
                    for (i in 0 until reasons.length()) {
                        subscribeReasons.add(SubscribeReason.get(reasons.getString(i)))
                    }
                    subscribeReasons
                }
            } catch (e: Throwable) {
                // Text that is not a JSON array, or any exception during conversion, produces a
                // single NoFeatures entry instead of a partial list.
                listOf(SubscribeReason.NoFeatures)
            }
        }

    var shouldShowSubscriptionCancelReasonSurveyPopup: Boolean
        get() = sharedPreferencesHelper.getBoolean(ShouldShowSubscriptionCancelSurvey, false)
        set(value) {
            sharedPreferencesHelper.apply(ShouldShowSubscriptionCancelSurvey, value)
        }

    private val _userSubscriptionFlow = MutableStateFlow<PremiumStatus?>(null)

    private val subscriptionStateFlow: StateFlow<PremiumStatus?> = MutableStateFlow(null)

    /**
     * Each read builds a new CurrentSubscriptionFlow over subscriptionStateFlow. Every emission
     * from that state flow, including the value delivered on collection, becomes the current value
     * of currentUserSubscription.
     */
    val userSubscriptionFlow: Flow<PremiumStatus?>
        get() = CurrentSubscriptionFlow(subscriptionStateFlow, this)

    /**
     * False when no status is cached, and also when isTrialUsed is false.
     */
    val isSubscriptionTrialUsed
        get() = currentUserSubscription?.isTrialUsed == true

    var isFirstTimeOfAttachingFiles: Boolean
        get() = sharedPreferencesHelper.getBoolean(IsFirstTimeOfAttachingFiles, true)
        set(value) {
            sharedPreferencesHelper.apply(IsFirstTimeOfAttachingFiles, value)
        }
}
