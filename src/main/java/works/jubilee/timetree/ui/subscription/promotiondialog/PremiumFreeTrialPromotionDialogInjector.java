/*
 * Injection hook exposed by the fragment's Hilt component and used through a cast in the base
 * class.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

public interface PremiumFreeTrialPromotionDialogInjector {
  void injectPremiumFreeTrialPromotionDialogFragment(
      PremiumFreeTrialPromotionDialogFragment premiumFreeTrialPromotionDialogFragment);
}
