/*
 * Fills the premiumManager and premiumPromotionDialog fields of a DebugSubscriptionFragment from
 * two providers. injectMembers takes one value from each provider and routes it through a public
 * static setter per field. Those setters write the field directly and can be used without building
 * an injector.
 */
package works.jubilee.timetree.ui.debug;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.ui.dialogcandidates.PremiumPromotionDialog;

public final class PremiumDebugMembersInjector implements MembersInjector<DebugSubscriptionFragment> {
  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<PremiumPromotionDialog> premiumPromotionDialogProvider;

  public PremiumDebugMembersInjector(Provider<PremiumPreferences> premiumManagerProvider,
      Provider<PremiumPromotionDialog> premiumPromotionDialogProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.premiumPromotionDialogProvider = premiumPromotionDialogProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as a MembersInjector.
   */
  public static MembersInjector<DebugSubscriptionFragment> create(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<PremiumPromotionDialog> premiumPromotionDialogProvider) {
    return new PremiumDebugMembersInjector(premiumManagerProvider, premiumPromotionDialogProvider);
  }

  public static void injectPremiumManager(DebugSubscriptionFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectPremiumPromotionDialog(DebugSubscriptionFragment instance,
      PremiumPromotionDialog premiumPromotionDialog) {
    instance.premiumPromotionDialog = premiumPromotionDialog;
  }

  @Override
  public void injectMembers(DebugSubscriptionFragment instance) {
    // The order is fixed: premiumManager is assigned before premiumPromotionDialog, so if the
    // first provider throws, the dialog field is left unset.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectPremiumPromotionDialog(instance, premiumPromotionDialogProvider.get());
  }
}
