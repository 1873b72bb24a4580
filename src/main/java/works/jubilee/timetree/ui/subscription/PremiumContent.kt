/*
 * Defines the fixed set of contents a premium announcement or promotion can show, as a sealed
 * hierarchy of parcelable singleton objects. Each object supplies its premium features, a title
 * read through a Context, and an optional referer for event logging. Release contents also carry a
 * feature key, a version code and a cutoff LocalDateTime, and their companion lists them.
 * Promotion contents share the PromotionDialog referer, and only All consults the
 * SubscriptionRepository for its title.
 */
package works.jubilee.timetree.ui.subscription

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalDateTime
import app.resource.StringRes
import works.jubilee.timetree.data.repository.subscription.SubscriptionRepository
import works.jubilee.timetree.eventlogger.EventLogger2

/**
 * プレミアム機能の告知・プロモーションで表示するコンテンツ。
 *
 */
sealed class PremiumContent : Parcelable {
    /**
     * Returns null unless overridden. Both subclasses replace this default with their own referer.
     */
    open fun getReferer(context: Context): EventLogger2.EventReferers.EventReferer? = null

    /**
     * The repository is passed to every object, but only PromotionContent.All reads from it.
     */
    abstract fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence

    abstract val features: List<PremiumFeature>

    /**
     * validUntil defaults to null. Every release object declared here still passes an explicit
     * date.
     */
    sealed class ReleaseContent(
        val featureName: String,
        val sinceVersionCode: Int,
        val validUntil: LocalDateTime? = null
    ) : PremiumContent() {
        // Every release object reports AnnounceDialog, except ReleaseFileAttachment, which
        // overrides this with its own referer.
        override fun getReferer(context: Context): EventLogger2.EventReferers.EventReferer? {
            return EXTRA_REFERER
        }

        @Parcelize
        object ReleaseSylaRa : ReleaseContent(
            "vertical_calendar", 411, LocalDateTime(2022, 9, 15, 0, 0, 0)
        ) {
            /**
             * This is a getter, so each access builds a new single-element list rather than
             * returning a stored one.
             */
            override val features: List<PremiumFeature>
                get() = listOf(PremiumFeature.SylaRa)

            override fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence {
                return context.getText(StringRes.premium_promotion_dialog_title_release_vertical)
            }
        }

        @Parcelize
        object ReleaseFileAttachment : ReleaseContent(
            "file_attachment", 417, LocalDateTime(2022, 10, 31, 0, 0, 0)
        ) {
            override val features: List<PremiumFeature>
                get() = listOf(PremiumFeature.FileAttachment)

            /**
             * Narrows the return type to non-null, which Kotlin allows for an override.
             */
            override fun getReferer(context: Context): EventLogger2.EventReferers.EventReferer {
                return EventLogger2.EventReferers.EventReferer.FileAttachment
            }

            override fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence {
                return context.getText(
                    StringRes.premium_promotion_dialog_title_release_file_attachment
                )
            }
        }

        @Parcelize
        object ReleasePriorityPin : ReleaseContent(
            "priority_pin", 416, LocalDateTime(2022, 10, 31, 0, 0, 0)
        ) {
            override val features: List<PremiumFeature>
                get() = listOf(PremiumFeature.PriorityPin)

            override fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence {
                return context.getText(
                    StringRes.premium_promotion_dialog_title_release_priority_pin
                )
            }
        }

        companion object {
            /**
             * This is private to this companion, so it does not clash with the constant of the
             * same name in PromotionContent.
             */
            private val EXTRA_REFERER =
                EventLogger2.EventReferers.EventReferer.AnnounceDialog

            /**
             * The list is built on first access and then reused. Its order (417, 411, 416 by
             * sinceVersionCode) is neither ascending nor descending by version.
             */
            val releaseFeatures: List<ReleaseContent> by lazy {
                listOf(
                    ReleaseFileAttachment, ReleaseSylaRa, ReleasePriorityPin
                )
            }
        }
    }

    sealed class PromotionContent : PremiumContent() {
        override fun getReferer(context: Context): EventLogger2.EventReferers.EventReferer? {
            return EXTRA_REFERER
        }

        @Parcelize
        object All : PromotionContent() {
            /**
             * Lists all five features. Each of the single-feature contents names one of these.
             */
            override val features: List<PremiumFeature>
                get() = listOf(
                    PremiumFeature.FileAttachment,
                    PremiumFeature.PriorityPin,
                    PremiumFeature.SylaRa,
                    PremiumFeature.AdBlock,
                    PremiumFeature.PrioritySupport
                )

            override fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence {
                // The repository's title wins. The string resource is used only when the
                // repository returns null.
                return subscriptionRepository.getSubscriptionPromotionTitle()
                    ?: context.getText(StringRes.premium_promotion_dialog_title)
            }
        }

        @Parcelize
        object AboutSylaRa : PromotionContent() {
            override val features: List<PremiumFeature>
                get() = listOf(PremiumFeature.SylaRa)

            override fun getTitle(context: Context, subscriptionRepository: SubscriptionRepository): CharSequence {
                return context.getText(StringRes.premium_promotion_dialog_title_about_vertical)
            }
        }

        companion object {
            private val EXTRA_REFERER =
                EventLogger2.EventReferers.EventReferer.PromotionDialog
        }
    }
}
