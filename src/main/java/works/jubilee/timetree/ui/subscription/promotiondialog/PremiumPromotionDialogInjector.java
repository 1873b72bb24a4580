/*
 * Injection hook implemented by the fragment's Hilt component; the base class reaches it by
 * casting.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

public interface PremiumPromotionDialogInjector {
  void injectPremiumPromotionDialogFragment(
      PremiumPromotionDialogFragment premiumPromotionDialogFragment);
}
