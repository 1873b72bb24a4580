/*
 * Fills the two injected fields of PremiumPromotionDialog, subscription preferences and the event
 * logger: injectMembers takes one value from each Provider and hands it to a static setter that
 * assigns the field, and those setters also work on their own.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog;

import javax.inject.Provider;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumPromotionDialogFragment_MembersInjector implements zm.b_2<PremiumPromotionDialog> {
  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public PremiumPromotionDialogFragment_MembersInjector(
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static zm.b_2<PremiumPromotionDialog> create(
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PremiumPromotionDialogFragment_MembersInjector(premiumManagerProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumPromotionDialog instance) {
    // Providers are queried on every call; if the first throws, the event logger stays unset.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectPremiumManager(PremiumPromotionDialog instance,
      SubscriptionPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectEventLogger(PremiumPromotionDialog instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
