/*
 * Shows a Compose-based premium promotion dialog and records analytics events around it. A caller
 * builds it through newInstance, which packs the content, referer, featured feature and two
 * analytics dialog types into the arguments bundle. After that, onCreate restores the content,
 * onCreateView renders the screen, and onViewCreated logs the display event and increases a stored
 * display counter. The arguments bundle is read again when the user taps the main button, to
 * choose the referer and feature for the subscription screen and the detail event type. The
 * content field is set in onCreate and must be set before the view callbacks run.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.analytics.AnalyticsEvent.PremiumGuideDisplay.PremiumGuideDisplayReferer
import app.analytics.AnalyticsEvent.PromotionDialogCloseEvent
import app.analytics.AnalyticsEvent.PromotionDialogDetailEvent
import app.analytics.AnalyticsEvent.PromotionDialogEvent
import app.analytics.EventLogger
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.compose.content
import app.resources.StyleResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.premium.constant.PremiumFeaturedFeature
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.premium.ui.subscription.PremiumSubscriptionActivity
import javax.inject.Inject

/**
 * Premiumの促進ダイアログを表示するフラグメント。
 *
 * @property content プレミアムコンテンツ。
 * @property eventLogger イベントロガー。
 * @property premiumManager Premiumマネージャー。
 * @constructor インスタンスを生成する。
 */
class PremiumPromotionDialogFragment : PremiumPromotionDialogFragmentBase() {
    /**
     * Receives the close, display and detail events, and must be injected before onCreateView and
     * onViewCreated use it.
     */
    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Supplies the current subscription shown in the dialog, the title text, and the display
     * counter that onViewCreated reads and writes.
     */
    @Inject
    lateinit var premiumManager: PremiumPreferences

    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    private lateinit var content: PremiumContent

    companion object {

        /**
         * Bundle keys shared by newInstance and the readers below; changing a key on only one side
         * makes the lookup miss.
         */
        private const val EXTRA_CONTENTS: String = "contents"
        private const val EXTRA_FEATURE: String = "feature"
        private const val EXTRA_REFERER: String = "referer"
        private const val EXTRA_DIALOG_TYPE: String = "dialog_type"
        private const val EXTRA_DIALOG_DETAIL_TYPE: String = "dialog_detail_type"

        /**
         * @param content プレミアムコンテンツ
         * @param referer リファラー
         * @param feature プレミアムの機能
         * @param promotionDialogType プロモーション時に送信するダイアログの種類。
         * @param promotionDialogDetailType 詳細へ遷移した時に送信するダイアログの種類。
         * @return 新しく生成された[PremiumPromotionDialogFragment]。
         */
        fun newInstance(
            content: PremiumContent,
            referer: PremiumGuideDisplayReferer? = null,
            feature: PremiumFeaturedFeature? = PremiumFeaturedFeature.General,
            promotionDialogType: PromotionDialogEvent.PromotionDialogType = PromotionDialogEvent.PromotionDialogType.General,
            promotionDialogDetailType: PromotionDialogDetailEvent.PromotionDialogDetailType = PromotionDialogDetailEvent.PromotionDialogDetailType.General,
        ) = PremiumPromotionDialogFragment().apply {
            // The referer is stored as its string value and may be null, while the feature goes in
            // as a Parcelable that the button handler reads back with getParcelable.
            val bundle = bundleOf(EXTRA_CONTENTS to content, EXTRA_REFERER to referer?.value, EXTRA_FEATURE to feature)
            // Both dialog types are always written here, so the require checks on these keys only
            // fail for a fragment built without newInstance.
            bundle.putEnum(EXTRA_DIALOG_DETAIL_TYPE, promotionDialogDetailType)
            bundle.putEnum(EXTRA_DIALOG_TYPE, promotionDialogType)
            arguments = bundle
        }
    }

    override fun getTheme() = StyleResources.Theme_App_Premium_Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments, a missing key or a null parcel each throw an exception, so the
        // fragment cannot be shown without content.
        val args = requireArguments()
        require(args.containsKey(EXTRA_CONTENTS)) { "Bundle has no key $EXTRA_CONTENTS" }
        val parcelable = requireNotNull(BundleCompat.getParcelable(args, EXTRA_CONTENTS, PremiumContent::class.java))
        content = parcelable as? PremiumContent ?: error("Wrong type key $EXTRA_CONTENTS")
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content {
            LegacyAppTheme {
                Surface {
                    // With no subscription, flag becomes false and level falls back to 0.
                    val amount = premiumManager.currentUserSubscription
                    // The screen always receives PromotionContent.All; only the title comes from
                    // the stored content.
                    PremiumPromotionAllFeaturesDialogScreen(
                        premiumContent = PremiumContent.PromotionContent.All,
                        title = content.getTitle(requireContext(), premiumManager).toString(),
                        flag = amount?.isFreeTrialAvailable == true,
                        level = amount?.trialPeriod ?: 0,
                        onCloseClick = {
                            // Dialogを閉じ、PromotionDialogCloseEventを叩く
                            dismiss()
                            eventLogger.logEvent(PromotionDialogCloseEvent)
                        },
                        onButtonClick = {
                            // サブスクリプション購入画面を開き、PromotionDialogDetailEventを叩く
                            val args = requireArguments()
                            val referer = args.getString(EXTRA_REFERER, content.getReferer(requireContext())?.value)
                                ?.let { PremiumGuideDisplayReferer.get(it) }
                                ?: PremiumGuideDisplayReferer.PromotionDialog
                            val intent = PremiumSubscriptionActivity.createIntent(
                                context = requireContext(),
                                referer = referer,
                                featuredFeatures = BundleCompat.getParcelable(
                                    requireArguments(),
                                    EXTRA_FEATURE,
                                    PremiumFeaturedFeature::class.java,
                                ) ?: PremiumFeaturedFeature.General,
                            )
                            requireContext().startActivity(intent)
                            dismiss()

                            val detailArgs = requireArguments()
                            require(detailArgs.containsKey(EXTRA_DIALOG_DETAIL_TYPE)) { "Bundle has no key $EXTRA_DIALOG_DETAIL_TYPE" }
                            val detailSerializable = if (Build.VERSION.SDK_INT > 33) {
                                detailArgs.getSerializable(
                                    EXTRA_DIALOG_DETAIL_TYPE,
                                    PromotionDialogDetailEvent.PromotionDialogDetailType::class.java,
                                )
                            } else {
                                detailArgs.getSerializable(EXTRA_DIALOG_DETAIL_TYPE) as? PromotionDialogDetailEvent.PromotionDialogDetailType
                            }
                            val detailType = requireNotNull(detailSerializable) as? PromotionDialogDetailEvent.PromotionDialogDetailType
                                ?: error("Wrong type key $EXTRA_DIALOG_DETAIL_TYPE")
                            eventLogger.logEvent(PromotionDialogDetailEvent(detailType))
                        },
                    )
                }
            }
        }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val count = premiumManager.premiumPromotionDialogCount
        // With exactly one feature, the dialog type comes from that feature and the
        // EXTRA_DIALOG_TYPE argument is never read; for example, content whose only feature is
        // FileAttachment logs FileAttachment.
        val type = if (content.features.count() == 1) {
            content.features.first().type
        } else {
            val args = requireArguments()
            require(args.containsKey(EXTRA_DIALOG_TYPE)) { "Bundle has no key $EXTRA_DIALOG_TYPE" }
            val dialogType = if (Build.VERSION.SDK_INT > 33) {
                args.getSerializable(EXTRA_DIALOG_TYPE, PromotionDialogEvent.PromotionDialogType::class.java)
            } else {
                args.getSerializable(EXTRA_DIALOG_TYPE) as? PromotionDialogEvent.PromotionDialogType
            }
            requireNotNull(dialogType) as? PromotionDialogEvent.PromotionDialogType
                ?: error("Wrong type key $EXTRA_DIALOG_TYPE")
        }

        // The count is logged before it is incremented, so the first display logs 0 and stores 1.
        eventLogger.logEvent(PromotionDialogEvent(count, type))
        premiumManager.premiumPromotionDialogCount = count + 1
    }
}
