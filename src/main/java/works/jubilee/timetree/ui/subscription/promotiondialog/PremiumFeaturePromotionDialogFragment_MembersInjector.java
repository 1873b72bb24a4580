/*
 * Fills the three injected fields of PremiumFeaturePromotionDialogFragment: injectMembers takes
 * one value from each Provider in turn (subscription preferences, event logger, subscription-state
 * fetcher) and passes it to a static setter that assigns the matching field. The setters can also
 * be called directly with ready values, and create only wraps the constructor.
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
public final class PremiumFeaturePromotionDialogFragment_MembersInjector implements zm.b_2<PremiumFeaturePromotionDialogFragment> {
  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider;

  public PremiumFeaturePromotionDialogFragment_MembersInjector(
      Provider<SubscriptionPreferences> premiumManagerProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.getCurrentUserSubscriptionProvider = getCurrentUserSubscriptionProvider;
  }

  public static zm.b_2<PremiumFeaturePromotionDialogFragment> create(
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<FetchSubscriptionState> getCurrentUserSubscriptionProvider) {
    return new PremiumFeaturePromotionDialogFragment_MembersInjector(premiumManagerProvider, eventLoggerProvider, getCurrentUserSubscriptionProvider);
  }

  @Override
  public void injectMembers(PremiumFeaturePromotionDialogFragment instance) {
    // Each Provider is queried on every call, so whether instances are shared depends on that
    // provider's scope; if one throws, the fields after it stay unset.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGetCurrentUserSubscription(instance, getCurrentUserSubscriptionProvider.get());
  }

  public static void injectPremiumManager(PremiumFeaturePromotionDialogFragment instance,
      SubscriptionPreferences premiumManager) {
    // The field is written directly, so it cannot be private, and neither argument is
    // null-checked.
    instance.premiumManager = premiumManager;
  }

  public static void injectEventLogger(PremiumFeaturePromotionDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectGetCurrentUserSubscription(PremiumFeaturePromotionDialogFragment instance,
      FetchSubscriptionState getCurrentUserSubscription) {
    instance.getCurrentUserSubscription = getCurrentUserSubscription;
  }
}
