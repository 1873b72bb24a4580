package works.jubilee.timetree.premium.ui.components

import app.resources5.ColorRes
import app.resources3.DrawableIds
import app.resources4.StringResources

/**
 * All fields are resource ids passed by position. Keep the argument order image, subTitle, title,
 * description, color.
 */
enum class PremiumFeature(
    val image: Int,
    val subTitle: Int,
    val title: Int,
    val description: Int,
    val color: Int,
) {
    FileAttachment(
        DrawableIds.premium_feature_file_attachment_for_business,
        StringResources.premium_promotion_features_name_file_attachment,
        StringResources.premium_features_title_file_attachment_for_business,
        StringResources.premium_features_description_file_attachment_for_business,
        ColorRes.green,
    ),
    PriorityPin(
        DrawableIds.premium_promotion_priority_pin,
        StringResources.premium_promotion_features_name_priority_pin,
        StringResources.premium_promotion_features_title_priority_pin,
        StringResources.premium_promotion_features_description_priority_pin,
        ColorRes.violet,
    ),
    /**
     * 0 is not a resource id (Android's ID_NULL), so code reading description must handle this
     * entry before resolving it.
     */
    Vertical(
        DrawableIds.premium_promotion_vertical,
        StringResources.premium_promotion_features_name_vertical,
        StringResources.premium_promotion_features_title_vertical,
        0,
        ColorRes.orange,
    ),
    AdsFree(
        DrawableIds.premium_promotion_ads_free,
        StringResources.premium_promotion_features_name_free_ads,
        StringResources.premium_promotion_features_title_free_ads,
        StringResources.premium_promotion_features_description_free_ads,
        ColorRes.red,
    ),
}
