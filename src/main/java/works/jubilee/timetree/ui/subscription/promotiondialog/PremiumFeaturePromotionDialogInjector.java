/*
 * Injection hook that the fragment's Hilt component exposes; the base class casts its component to
 * this type.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

public interface PremiumFeaturePromotionDialogInjector {
  void injectPremiumFeaturePromotionDialogFragment(
      PremiumFeaturePromotionDialogFragment premiumFeaturePromotionDialogFragment);
}
