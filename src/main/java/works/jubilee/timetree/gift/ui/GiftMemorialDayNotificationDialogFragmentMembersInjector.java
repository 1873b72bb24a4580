/*
 * Fills three fields of a GiftMemorialDayNotificationDialogFragment (a navigator, an event logger
 * and gift preferences) from providers kept since construction. Each injectMembers call resolves
 * all three with get() and assigns the results through the static setters, which write the
 * fragment's fields directly.
 */
package works.jubilee.timetree.gift.ui;

import javax.inject.Provider;
import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.gift.domain.GiftPreferences;

public final class GiftMemorialDayNotificationDialogFragmentMembersInjector implements MembersInjector<GiftMemorialDayNotificationDialogFragment> {
  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<GiftPreferences> giftManagerProvider;

  public GiftMemorialDayNotificationDialogFragmentMembersInjector(
      Provider<GiftNavigator> giftNavigationProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<GiftPreferences> giftManagerProvider) {
    this.giftNavigationProvider = giftNavigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.giftManagerProvider = giftManagerProvider;
  }

  /**
   * Returns a new injector on each call, with the providers in the constructor's order.
   */
  public static MembersInjector<GiftMemorialDayNotificationDialogFragment> create(
      Provider<GiftNavigator> giftNavigationProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<GiftPreferences> giftManagerProvider) {
    return new GiftMemorialDayNotificationDialogFragmentMembersInjector(giftNavigationProvider, eventLoggerProvider, giftManagerProvider);
  }

  /**
   * Re-resolves every provider on each call. A provider that returns null leaves its field null,
   * because no setter checks its argument.
   */
  @Override
  public void injectMembers(GiftMemorialDayNotificationDialogFragment instance) {
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
  }

  public static void injectGiftNavigation(GiftMemorialDayNotificationDialogFragment instance,
      GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  public static void injectEventLogger(GiftMemorialDayNotificationDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Can be called on its own to replace only the preferences field, leaving the other two fields
   * as they are.
   */
  public static void injectGiftManager(GiftMemorialDayNotificationDialogFragment instance,
      GiftPreferences giftManager) {
    instance.giftManager = giftManager;
  }
}
