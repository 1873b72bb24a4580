/*
 * Holds the promotion that canShow picked: the general premium dialog, the free-trial dialog, or a
 * feature dialog carrying its specific feature.
 */
package works.jubilee.timetree.ui.dialogcandidates

import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment

internal sealed class PromotionValues {
    data object Premium : PromotionValues()
    data object FreeTrial : PromotionValues()
    data class Feature(val feature: PremiumFeaturePromotionDialogFragment.PromotionFeature) :
        PromotionValues()
}
