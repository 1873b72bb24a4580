/*
 * Enumerates the premium features shown in promotion screens. Each constant carries the Android
 * resource ids for its image, subtitle, title, description text and accent color, so a screen can
 * render a feature from the constant alone.
 */
package app.premium

import app.res.ColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources

enum class PremiumPromotionFeature(
    val image: Int,
    val subTitle: Int,
    val title: Int,
    val description: Int,
    val color: Int
) {
    FileAttachment(
        image = DrawableIds.premium_promotion_file_attachment,
        subTitle = StringResources.premium_promotion_features_name_file_attachment,
        title = StringResources.premium_promotion_features_title_file_attachment,
        description = StringResources.premium_promotion_features_description_file_attachment,
        color = ColorResources.green
    ),
    PriorityPin(
        image = DrawableIds.premium_promotion_priority_pin,
        subTitle = StringResources.premium_promotion_features_name_priority_pin,
        title = StringResources.premium_promotion_features_title_priority_pin,
        description = StringResources.premium_promotion_features_description_priority_pin,
        color = ColorResources.violet
    ),
    /**
     * Vertical and AdsFree pass 0 as description, which is not a valid resource id. Resolving it
     * with getString would throw, so callers must treat 0 as meaning no description.
     */
    Vertical(
        image = DrawableIds.premium_promotion_vertical,
        subTitle = StringResources.premium_promotion_features_name_vertical,
        title = StringResources.premium_promotion_features_title_vertical,
        description = 0,
        color = ColorResources.orange
    ),
    /**
     * AdsFree also has no description resource.
     */
    AdsFree(
        image = DrawableIds.premium_promotion_ads_free,
        subTitle = StringResources.premium_promotion_features_name_free_ads,
        title = StringResources.premium_promotion_features_title_free_ads,
        description = 0,
        color = ColorResources.red
    )
}
