/*
 * Fills the three injected fields of PremiumFreeTrialPromotionDialogFragment: injectMembers takes
 * one value from each Provider in turn (subscription preferences, subscription-state fetcher,
 * event logger) and passes it to a static setter that assigns the matching field. The setters can
 * also be called directly with ready values, and create only wraps the constructor with its
 * arguments in the same order.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import javax.inject.Provider;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.premium.domain.FetchSubscriptionState;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumFreeTrialPromotionDialogFragment_MembersInjector implements zm.b_2<PremiumFreeTrialPromotionDialogFragment> {
  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public PremiumFreeTrialPromotionDialogFragment_MembersInjector(
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static zm.b_2<PremiumFreeTrialPromotionDialogFragment> create(
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PremiumFreeTrialPromotionDialogFragment_MembersInjector(premiumManagerProvider, getCurrentUserSubscriptionProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumFreeTrialPromotionDialogFragment instance) {
    // Each Provider is queried on every call, so sharing of instances depends on that provider's
    // scope; if one throws, the fields after it stay unset.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectPremiumManager(PremiumFreeTrialPromotionDialogFragment instance,
      SubscriptionPreferences premiumManager) {
    // The field is written directly, so it cannot be private, and neither argument is
    // null-checked.
    instance.premiumManager = premiumManager;
  }

  public static void injectGetCurrentUserSubscription(
      PremiumFreeTrialPromotionDialogFragment instance,
      FetchSubscriptionState getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }

  public static void injectEventLogger(PremiumFreeTrialPromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
