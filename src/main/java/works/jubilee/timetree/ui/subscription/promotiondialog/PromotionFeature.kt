/*
 * Lists the premium features a promotion dialog can show, pairing each one with a string resource
 * for its name, a drawable resource, and the analytics dialog type to report. When a dialog's
 * content has exactly one feature, the fragment logs that feature's type instead of the type
 * passed in its arguments.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.analytics.AnalyticsEvent.PromotionDialogEvent
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * Premiumのプロモーション機能
 *
 * @property featureName 機能名。
 * @property image 画像。
 * @property type プロモーション時に送信するダイアログの種類。
 */
enum class PromotionFeature(
    val featureName: Int,
    val image: Int,
    val type: PromotionDialogEvent.PromotionDialogType,
) {
    AdBlock(
        StringResources.subscription_rewards_title_ad_free,
        DrawableIds.ic_subscription_feature_ad_block,
        PromotionDialogEvent.PromotionDialogType.AdsFree,
    ),
    /**
     * Reports the General type, which is also the fragment's default dialog type.
     */
    PrioritySupport(
        StringResources.subscription_rewards_title_priority_support,
        DrawableIds.ic_subscription_feature_priority_support,
        PromotionDialogEvent.PromotionDialogType.General,
    ),
    SylaRa(
        StringResources.premium_promotion_dialog_feature_vertical,
        DrawableIds.ic_subscription_about_vertical,
        PromotionDialogEvent.PromotionDialogType.Vertical,
    ),
    FileAttachment(
        StringResources.premium_promotion_dialog_feature_file_attachment,
        DrawableIds.ic_subscription_about_file_attachment,
        PromotionDialogEvent.PromotionDialogType.FileAttachment,
    ),
    PriorityPin(
        StringResources.premium_promotion_dialog_feature_priority_pin,
        DrawableIds.ic_subscription_priority_pin,
        PromotionDialogEvent.PromotionDialogType.EventPin,
    ),
}
