/*
 * Fills the three injected fields of PremiumFeaturePromotionDialogFragment from providers. Hilt
 * builds the injector through create(), and injectMembers() pulls one value per provider and hands
 * each to a static setter. The setters can also be called on their own, for example to put test
 * doubles in place.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import dagger.MembersInjector;

import dagger.internal.Provider;

import app.analytics.EventLogger;

import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;

public final class PremiumFeaturePromotionDialogMembersInjector implements MembersInjector<PremiumFeaturePromotionDialogFragment> {
  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider;

  /**
   * Providers are kept unresolved here; no value is taken until injectMembers runs.
   */
  public PremiumFeaturePromotionDialogMembersInjector(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
  }

  public static MembersInjector<PremiumFeaturePromotionDialogFragment> create(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider) {
    return new PremiumFeaturePromotionDialogMembersInjector(premiumManagerProvider, eventLoggerProvider, getCurrentUserSubscriptionProvider);
  }

  @Override
  public void injectMembers(PremiumFeaturePromotionDialogFragment instance) {
    // Each injection asks every provider again, so whether instances are shared is up to each
    // binding's scope. The fields are set in this order: preferences, logger, subscription use
    // case.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's field must be visible within this package for
   * this to compile.
   */
  public static void injectPremiumManager(PremiumFeaturePromotionDialogFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectEventLogger(PremiumFeaturePromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The parameter name differs from the provider name, but it sets the same
   * getCurrentUserSubscription field.
   */
  public static void injectGetCurrentUserSubscription(PremiumFeaturePromotionDialogFragment instance,
      GetUserSubscriptionUseCase getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }
}
