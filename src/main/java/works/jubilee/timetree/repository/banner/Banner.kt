/*
 * Decides which promotional banner variants may appear for a user and builds the Android view for
 * each one. Each variant of the sealed Banner hierarchy answers isEnabled from the LocalUser and
 * the shared BannerInjections bundle. It then builds its view in createBannerView, either by
 * inflating an XML layout or by creating a ComposeView. Callers should call isEnabled before
 * createBannerView, because Premium and NorroTia copy data from the injections into their own
 * singleton fields during isEnabled and read it back when building the view. Compose-based banners
 * pass taps to the host view through performClick, so a click listener set on the returned view
 * receives them.
 */
package works.jubilee.timetree.repository.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import app.experiment.ExperimentRegistry
import works.jubilee.timetree.billing.formattedPrice
import works.jubilee.timetree.billing.freeTrialDays
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.util.AndroidCompatUtils.fromHtml
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.databinding.ReviewBannerBinding
import works.jubilee.timetree.databinding.ViewSubscriptionBannerBinding
import works.jubilee.timetree.domain.subscription.SubscriptionPlan
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.domain.PremiumStatus
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTiaFlowFactory as ObserveRecommendedPublicCalendars

/**
 * Sealed, so every banner variant is one of the nested objects below and a when over Banner can be
 * exhaustive.
 */
sealed class Banner {

    /**
     * Groups the dependencies that isEnabled may need, so every variant keeps the same signature;
     * each variant reads only the fields it needs.
     */
    class BannerInjections(
        val localeManager: LocaleManager,
        val reviewStateManager: ReviewState,
        val premiumManager: PremiumPreferences,
        val observeRecommendedPublicCalendars: ObserveRecommendedPublicCalendars,
        val experiments: ExperimentRegistry,
    )

    // バナーが有効かどうかを判定
    abstract fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean

    // バナーのViewを作成
    abstract fun createBannerView(context: Context, parent: ViewGroup): View

    // ユーザーの作成から一定期間経過しているかを判定
    protected fun isUserOlderThan(localUser: LocalUser, thresholdMillis: Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The comparison is inclusive. For example, an account created ten days ago gives
        // 864,000,000 ms, which is below the two-week threshold of 1,209,600,000 ms, so the result
        // is false.
        return currentTimeMillis - localUser.createdAt >= thresholdMillis
    }

    data object Usages : Banner() {
        /**
         * Always enabled; no user or injection condition applies.
         */
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            return true
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ComposeView(context).apply {
                // Layout params are set here explicitly because this view is created directly, not
                // inflated against the parent.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setContent {
                    // Calling performClick on the ComposeView passes the banner's click to any
                    // OnClickListener attached to the returned view, so hosts handle taps the same
                    // way as for inflated banners.
                    UsagesBanner { performClick() }
                }
            }
        }
    }

    data object QuickStart : Banner() {
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            // Enabled only within two weeks of account creation and when the LocaleManager
            // language exactly matches a listed code. For example, a two-day-old account using
            // "ko" qualifies, while "ja" or a three-week-old account does not.
            return !isUserOlderThan(localUser, OVERSEAS_BEGINNER_MAX_USING_TIME)
                    && availableLanguages.contains(injections.localeManager.language)
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            // With attachToRoot false, the parent only supplies layout params and the caller adds
            // the view itself.
            return LayoutInflater.from(context).inflate(
                LayoutIds.view_quick_start_banner,
                parent,
                false
            )
        }

        // クイックスタートVersionを有効にする言語のリスト
        private val availableLanguages = listOf(
            "en", "de", "zh-TW", "zh-HK", "fr", "it", "es", "pt", "th", "ms", "in", "ko"
        )
    }

    data object Review : Banner() {
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            // Visibility depends only on the review state flag.
            return injections.reviewStateManager.isShowReviewBanner
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ReviewBannerBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                // The resource string is parsed as HTML so that markup in it renders as styled
                // text.
                reviewBannerMessage.text =
                    fromHtml(context.getString(StringResources.review_request_banner_message))
            }.root
        }
    }

    object Premium : Banner() {
        /**
         * Filled by isEnabled and read by createBannerView. Because Premium is a singleton, these
         * values persist between calls until a later check overwrites them.
         */
        private var currentUserSubscription: PremiumStatus? = null
        private var freeTrialDays: Int? = null
        private var monthlyPrice: String? = null

        private var shouldShowRecommendBadge: Boolean = false

        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            // Any failed check hides the banner: users who cannot see ads, who already have
            // premium, or who have already used a trial are excluded.
            if (!localUser.isUserAdShowable) return false
            if (injections.premiumManager.isPremiumEnabled) return false
            if (injections.premiumManager.isSubscriptionTrialUsed) return false

            // Stored before the product checks, so it is updated even when a later check returns
            // false.
            currentUserSubscription = injections.premiumManager.currentUserSubscription
            val monthlyTimeTreeProductDetails =
                currentUserSubscription?.productDetailsList?.firstOrNull {
                    listOf(
                        SubscriptionPlan.PlusMonthly.productId,
                        SubscriptionPlan.DevelopPlusMonthly.productId
                    ).contains(it.productId)
                } ?: return false

            // Both the price and the trial days must resolve. A null from either ends the check
            // with false, and that field keeps its previous value.
            monthlyPrice = monthlyTimeTreeProductDetails.formattedPrice(
                injections.localeManager.currentLocale
            ) ?: return false
            freeTrialDays =
                monthlyTimeTreeProductDetails.freeTrialDays ?: return false

            // The recommend badge is shown only for Japanese, Korean or English, based on the
            // LocaleManager flags.
            shouldShowRecommendBadge = injections.localeManager.isLanguageJp
                    || injections.localeManager.isLanguageKr
                    || injections.localeManager.isLanguageEn
            return true
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ViewSubscriptionBannerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ).apply {
                recommendBadge.isVisible = shouldShowRecommendBadge
                // The cached price and trial day count fill the format arguments of the title and
                // button strings; for example, a seven-day trial becomes the argument "7".
                title.text = context.getString(StringResources.premium_banner_title, monthlyPrice)
                button.text = context.getString(
                    StringResources.premium_banner_button,
                    freeTrialDays.toString()
                )
            }.root
        }
    }

    object NorroTia : Banner() {
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            // Only stores the flow factory for later use; the banner is always enabled. This
            // lateinit field must be set here before createBannerView reads it.
            observeRecommendedPublicCalendars = injections.observeRecommendedPublicCalendars
            return true
        }

        private lateinit var observeRecommendedPublicCalendars: ObserveRecommendedPublicCalendars

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ComposeView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Collection starts from an empty list, so the banner first composes with no
                // calendars and recomposes as the flow emits. For example, with six
                // recommendations where one has no image, the first four of the remaining five are
                // shown.
                setContent {
                    // 画像なしのカレンダーは除外する。
                    val recommends =
                        observeRecommendedPublicCalendars().collectAsState(initial = emptyList()).value
                            .filter { it.imageUrl.isNotEmpty() }
                            .take(4)
                    NorroTiaBanner(recommends) { performClick() }
                }
            }
        }
    }

    data object NorroTiaUsages : Banner() {
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            return true
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ComposeView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setContent {
                    NorroTiaUsagesBanner { performClick() }
                }
            }
        }
    }

    data object OnboardingCalendar : Banner() {
        override fun isEnabled(localUser: LocalUser, injections: BannerInjections): Boolean {
            return true
        }

        override fun createBannerView(context: Context, parent: ViewGroup): View {
            return ComposeView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setContent {
                    NorroTiaOnboardingBanner { performClick() }
                }
            }
        }
    }

    /**
     * The threshold fits in Int: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000, which is below Int's
     * maximum of 2,147,483,647.
     */
    companion object {
        // 作成から2週間以内をビギナー初期ユーザーとみなす（ミリ秒）
        private const val OVERSEAS_BEGINNER_MAX_USING_TIME: Int = 14 * 24 * 60 * 60 * 1000
    }
}
