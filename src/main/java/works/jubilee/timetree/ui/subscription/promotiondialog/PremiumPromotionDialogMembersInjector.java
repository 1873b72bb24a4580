/*
 * Fills the two injected fields of PremiumPromotionDialogFragment: preferences first, then the
 * event logger. create() wraps the constructor for Hilt, and injectMembers() takes one value from
 * each provider and hands it to a static setter that assigns the field directly.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import dagger.MembersInjector;

import dagger.internal.Provider;

import app.analytics.EventLogger;

import works.jubilee.timetree.premium.domain.PremiumPreferences;

public final class PremiumPromotionDialogMembersInjector implements MembersInjector<PremiumPromotionDialogFragment> {
  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public PremiumPromotionDialogMembersInjector(Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<PremiumPromotionDialogFragment> create(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PremiumPromotionDialogMembersInjector(premiumManagerProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumPromotionDialogFragment instance) {
    // The providers are consulted again on each call, so whether values are shared depends on each
    // binding's scope.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must be visible within this package.
   */
  public static void injectPremiumManager(PremiumPromotionDialogFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectEventLogger(PremiumPromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
