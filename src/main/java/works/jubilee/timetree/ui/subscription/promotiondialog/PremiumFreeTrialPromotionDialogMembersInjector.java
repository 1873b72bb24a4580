package works.jubilee.timetree.ui.subscription.promotiondialog;

import nd.b_2;

import zd.g_2;

import app.analytics.EventLogger;

import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;

/**
 * Same three fields as the feature injector, but the constructor, create and injectMembers take
 * the subscription provider before the event logger.
 */
public final class PremiumFreeTrialPromotionDialogMembersInjector implements b_2<PremiumFreeTrialPromotionDialogFragment> {
  private final g_2<PremiumPreferences> premiumManagerProvider;

  private final g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  /**
   * Argument order is premiumManager, subscription, eventLogger. Swapping the last two compiles
   * only if the types match, and here they do not.
   */
  public PremiumFreeTrialPromotionDialogMembersInjector(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider,
      g_2<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static b_2<PremiumFreeTrialPromotionDialogFragment> create(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider,
      g_2<EventLogger> eventLoggerProvider) {
    return new PremiumFreeTrialPromotionDialogMembersInjector(premiumManagerProvider, getCurrentUserSubscriptionProvider, eventLoggerProvider);
  }

  /**
   * Fields are filled in constructor order, with eventLogger last. A failure in an earlier
   * provider leaves it unset.
   */
  @Override
  public void injectMembers(PremiumFreeTrialPromotionDialogFragment instance) {
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectPremiumManager(PremiumFreeTrialPromotionDialogFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  /**
   * The static setter writes the field directly, with no null check.
   */
  public static void injectGetCurrentUserSubscription(
      PremiumFreeTrialPromotionDialogFragment instance,
      GetUserSubscriptionUseCase getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }

  public static void injectEventLogger(PremiumFreeTrialPromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
