/*
 * A closed set of promotions to offer: a free trial, premium, or one specific feature carrying its
 * PromotionFeature.
 */
package works.jubilee.timetree.ui.dialogcandidates

import works.jubilee.timetree.ui.subscription.promotiondialog.PremiumFeaturePromotionDialogFragment.PromotionFeature

internal sealed class PromotionCandidate {
    data object FreeTrial : PromotionCandidate()

    data object Premium : PromotionCandidate()

    data class Feature(val feature: PromotionFeature) : PromotionCandidate()
}
