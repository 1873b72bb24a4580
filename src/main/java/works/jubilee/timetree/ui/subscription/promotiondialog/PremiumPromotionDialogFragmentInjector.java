/*
 * Declares the component's injection entry point, taking a PremiumPromotionDialog.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

public interface PremiumPromotionDialogFragmentInjector {
  void injectPremiumPromotionDialogFragment(PremiumPromotionDialog fragment);
}
