package works.jubilee.timetree.ui.subscription.promotiondialog

import app.resource.DrawableIds
import app.resource2.StringResourceIds
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PremiumPromotionDialog.PromotionDialogType

/**
 * featureName and image hold resource ids, not text or bitmaps. type selects which analytics
 * dialog type this feature reports.
 */
enum class PremiumFeature(val featureName: Int, val image: Int, val type: PromotionDialogType) {
    AdBlock(
        StringResourceIds.subscription_rewards_title_ad_free, DrawableIds.ic_subscription_feature_ad_block, PromotionDialogType.AdsFree
    ),
    /**
     * Unlike the other features, this one reports the General dialog type.
     */
    PrioritySupport(
        StringResourceIds.subscription_rewards_title_priority_support,
        DrawableIds.ic_subscription_feature_priority_support,
        PromotionDialogType.General
    ),
    SylaRa(
        StringResourceIds.premium_promotion_dialog_feature_vertical, DrawableIds.ic_subscription_about_vertical, PromotionDialogType.Vertical
    ),
    FileAttachment(
        StringResourceIds.premium_promotion_dialog_feature_file_attachment,
        DrawableIds.ic_subscription_about_file_attachment,
        PromotionDialogType.FileAttachment
    ),
    PriorityPin(
        StringResourceIds.premium_promotion_dialog_feature_priority_pin, DrawableIds.ic_subscription_priority_pin, PromotionDialogType.EventPin
    ),
}
