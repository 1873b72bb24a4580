package works.jubilee.timetree.ui.subscription.promotiondialog;

import nd.b_2;

import zd.g_2;

import app.analytics.EventLogger;

import works.jubilee.timetree.premium.domain.GetUserSubscriptionUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;

/**
 * Sets three fields on PremiumFeaturePromotionDialogFragment: premiumManager, eventLogger and
 * getCurrentUserSubscription.
 */
public final class PremiumFeaturePromotionDialogMembersInjector implements b_2<PremiumFeaturePromotionDialogFragment> {
  private final g_2<PremiumPreferences> premiumManagerProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  private final g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider;

  public PremiumFeaturePromotionDialogMembersInjector(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<EventLogger> eventLoggerProvider,
      g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
  }

  public static b_2<PremiumFeaturePromotionDialogFragment> create(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<EventLogger> eventLoggerProvider,
      g_2<GetUserSubscriptionUseCase> getCurrentUserSubscriptionProvider) {
    return new PremiumFeaturePromotionDialogMembersInjector(premiumManagerProvider, eventLoggerProvider, getCurrentUserSubscriptionProvider);
  }

  /**
   * Order is premiumManager, eventLogger, then subscription. A provider that throws leaves any
   * fields before it set and the rest unset.
   */
  @Override
  public void injectMembers(PremiumFeaturePromotionDialogFragment instance) {
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
  }

  public static void injectPremiumManager(PremiumFeaturePromotionDialogFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectEventLogger(PremiumFeaturePromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The field name differs from the type GetUserSubscriptionUseCase. The value is stored without
   * any check.
   */
  public static void injectGetCurrentUserSubscription(PremiumFeaturePromotionDialogFragment instance,
      GetUserSubscriptionUseCase getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }
}
