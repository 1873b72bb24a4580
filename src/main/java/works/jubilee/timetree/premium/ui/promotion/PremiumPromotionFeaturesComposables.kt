/*
 * Holds composable lambdas that show one PremiumPromotionFeatureCard for the file-attachment
 * feature, either bare or inside a Material Surface. Each surface lambda calls a card lambda of
 * the same object. It reads that property only when it runs, so the order of declaration here does
 * not matter.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.res.ColorResources as ColorRes
import app.resources3.DrawableIds
import app.resources4.StringResources

object PremiumPromotionFeaturesComposables {

    internal val featuresSurfaceLambda = @Composable { Surface {
        fileAttachmentCardLambda()
    }}

    internal val problemSurfaceLambda = @Composable { Surface {
        problemCardLambda()
    }}

    /**
     * Uses the same file-attachment icon, colour and texts as fileAttachmentCardLambda. It differs
     * only in turning the lock icon on, setting background alpha to 30 and passing a click handler
     * that does nothing.
     */
    internal val problemCardLambda = @Composable { PremiumPromotionFeatureCard(
        iconId = DrawableIds.premium_promotion_file_attachment,
        iconColor = ColorRes.green,
        title = StringResources.premium_promotion_features_title_file_attachment,
        name = StringResources.premium_promotion_features_name_file_attachment,
        description = StringResources.premium_promotion_features_description_file_attachment,
        isLockIconEnable = true,
        backgroundColorAlpha = 30,
        onClick = {},
    )}

    /**
     * Leaves out the lock flag, alpha and click handler, so the card's default values apply to all
     * three.
     */
    internal val fileAttachmentCardLambda = @Composable { PremiumPromotionFeatureCard(
        iconId = DrawableIds.premium_promotion_file_attachment,
        iconColor = ColorRes.green,
        title = StringResources.premium_promotion_features_title_file_attachment,
        name = StringResources.premium_promotion_features_name_file_attachment,
        description = StringResources.premium_promotion_features_description_file_attachment,
    )}
}
