/*
 * Maps each premium feature to a string resource id for its name, a drawable id for its image, and
 * the analytics dialog type recorded for it. The Int fields hold resource ids, not text or pixels,
 * so callers must resolve them through the resource system before display.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import app.resources3.DrawableIds
import app.resources4.StringResources
import works.jubilee.timetree.eventlogger.AnalyticsEvent.PremiumPromotionDialog.PromotionDialogType

enum class PremiumFeature(val featureName: Int, val image: Int, val type: PromotionDialogType) {
    AdBlock(
        StringResources.subscription_rewards_title_ad_free, DrawableIds.ic_subscription_feature_ad_block, PromotionDialogType.AdsFree
    ),
    /**
     * Of the five entries, this is the only one tagged with the General dialog type. Each of the
     * other entries has its own specific type.
     */
    PrioritySupport(
        StringResources.subscription_rewards_title_priority_support,
        DrawableIds.ic_subscription_feature_priority_support,
        PromotionDialogType.General
    ),
    SylaRa(
        StringResources.premium_promotion_dialog_feature_vertical, DrawableIds.ic_subscription_about_vertical, PromotionDialogType.Vertical
    ),
    FileAttachment(
        StringResources.premium_promotion_dialog_feature_file_attachment,
        DrawableIds.ic_subscription_about_file_attachment,
        PromotionDialogType.FileAttachment
    ),
    PriorityPin(
        StringResources.premium_promotion_dialog_feature_priority_pin, DrawableIds.ic_subscription_priority_pin, PromotionDialogType.EventPin
    ),
}
