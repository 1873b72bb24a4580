/*
 * Fills four fields of a GiftBirthdayNotificationDialogFragment from Dagger providers: a
 * navigator, a gift logger, an event logger and gift preferences. The providers are kept from
 * construction. Each injectMembers call resolves every one with get() and hands the result to the
 * static setter for that field, which assigns it directly.
 */
package works.jubilee.timetree.gift.ui;

import app.gift.GiftLogger;
import javax.inject.Provider;
import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.gift.domain.GiftPreferences;

public final class GiftBirthdayNotificationDialogFragmentMembersInjector implements MembersInjector<GiftBirthdayNotificationDialogFragment> {
  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<GiftLogger> giftLoggerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<GiftPreferences> giftManagerProvider;

  public GiftBirthdayNotificationDialogFragmentMembersInjector(
      Provider<GiftNavigator> giftNavigationProvider, Provider<GiftLogger> giftLoggerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GiftPreferences> giftManagerProvider) {
    this.giftNavigationProvider = giftNavigationProvider;
    this.giftLoggerProvider = giftLoggerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.giftManagerProvider = giftManagerProvider;
  }

  /**
   * Builds a new injector from the same four providers, in the constructor's order; nothing is
   * cached between calls.
   */
  public static MembersInjector<GiftBirthdayNotificationDialogFragment> create(
      Provider<GiftNavigator> giftNavigationProvider, Provider<GiftLogger> giftLoggerProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<GiftPreferences> giftManagerProvider) {
    return new GiftBirthdayNotificationDialogFragmentMembersInjector(giftNavigationProvider, giftLoggerProvider, eventLoggerProvider, giftManagerProvider);
  }

  /**
   * Resolves each provider once per call in the listed order with no null checks. A null instance
   * fails at the first setter, and a provider that returns null leaves its field null.
   */
  @Override
  public void injectMembers(GiftBirthdayNotificationDialogFragment instance) {
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectGiftLogger(instance, giftLoggerProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
  }

  /**
   * Public and static so a caller can set this single field without building an injector; the
   * field must be visible from this package.
   */
  public static void injectGiftNavigation(GiftBirthdayNotificationDialogFragment instance,
      GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  public static void injectGiftLogger(GiftBirthdayNotificationDialogFragment instance,
      GiftLogger giftLogger) {
    instance.giftLogger = giftLogger;
  }

  public static void injectEventLogger(GiftBirthdayNotificationDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectGiftManager(GiftBirthdayNotificationDialogFragment instance,
      GiftPreferences giftManager) {
    instance.giftManager = giftManager;
  }
}
