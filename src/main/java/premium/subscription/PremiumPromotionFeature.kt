/*
 * Pairs each premium promotion feature with the drawable, string and color resource ids that a
 * promotion screen shows for it. Callers read these ids from the enum constants and resolve them
 * against Android resources.
 */
package premium.subscription

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.res.ColorResources

/**
 * subTitle receives each feature's name string and title a separate headline string. color holds a
 * color resource id, not an ARGB value.
 */
enum class PremiumPromotionFeature(
    @DrawableRes val image: Int,
    @StringRes val subTitle: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @ColorRes val color: Int
) {
    FileAttachment(
        DrawableIds.premium_promotion_file_attachment,
        StringResources.premium_promotion_features_name_file_attachment,
        StringResources.premium_promotion_features_title_file_attachment,
        StringResources.premium_promotion_features_description_file_attachment,
        ColorResources.green
    ),
    PriorityPin(
        DrawableIds.premium_promotion_priority_pin,
        StringResources.premium_promotion_features_name_priority_pin,
        StringResources.premium_promotion_features_title_priority_pin,
        StringResources.premium_promotion_features_description_priority_pin,
        ColorResources.violet
    ),
    /**
     * Vertical passes 0 for description, and 0 is never a valid resource id. Resolving it with
     * getString would throw, so callers must treat 0 as having no description.
     */
    Vertical(
        DrawableIds.premium_promotion_vertical,
        StringResources.premium_promotion_features_name_vertical,
        StringResources.premium_promotion_features_title_vertical,
        0,
        ColorResources.orange
    ),
    AdsFree(
        DrawableIds.premium_promotion_ads_free,
        StringResources.premium_promotion_features_name_free_ads,
        StringResources.premium_promotion_features_title_free_ads,
        StringResources.premium_promotion_features_description_free_ads,
        ColorResources.red
    )
}
