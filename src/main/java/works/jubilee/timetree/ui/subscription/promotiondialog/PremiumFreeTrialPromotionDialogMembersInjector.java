/*
 * Fills three fields of PremiumFreeTrialPromotionDialogFragment. create() and the constructor take
 * the providers in this order: preferences, subscription use case, logger. injectMembers()
 * resolves each provider and passes the value to a static setter that writes the field directly.
 * The same order is used for injection.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import dagger.MembersInjector;

import dagger.internal.Provider;

import app.analytics.EventLogger;

import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;

public final class PremiumFreeTrialPromotionDialogMembersInjector implements MembersInjector<PremiumFreeTrialPromotionDialogFragment> {
  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Only stores the providers; nothing is resolved until injection.
   */
  public PremiumFreeTrialPromotionDialogMembersInjector(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<PremiumFreeTrialPromotionDialogFragment> create(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PremiumFreeTrialPromotionDialogMembersInjector(premiumManagerProvider, getCurrentUserSubscriptionProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumFreeTrialPromotionDialogFragment instance) {
    // The providers are read again on every call, so each binding's scope decides whether values
    // are shared between fragments.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Direct field assignment, so the fragment's field must be reachable from this package.
   */
  public static void injectPremiumManager(PremiumFreeTrialPromotionDialogFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  /**
   * Called by injectMembers, and can also be called alone to set just this field.
   */
  public static void injectGetCurrentUserSubscription(
      PremiumFreeTrialPromotionDialogFragment instance,
      GetUserSubscriptionUseCase getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }

  /**
   * Sets the logger last, after the other two fields.
   */
  public static void injectEventLogger(PremiumFreeTrialPromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
