/*
 * Fills the fields of a SingleCalendarSettingsView through Dagger's MembersInjector contract.
 * Unlike the home view injectors here, it sets no base-class field. injectMembers resolves four
 * providers and writes the results through the static setters, then hands over the ZoneId provider
 * itself. Each setter is a single field assignment, so callers can set one dependency without
 * building the injector.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import dagger.MembersInjector;
import notification.NotificationTypeStringFormatter;
import org.threeten.bp.ZoneId;
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler;
import works.jubilee.timetree.gift.domain.GiftAvailabilityChecker;
import works.jubilee.timetree.share.ShareLauncher;

public final class SingleCalendarSettingsMembersInjector implements MembersInjector<SingleCalendarSettingsView> {
  private final Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider;

  private final Provider<NotificationTypeStringFormatter> notificationTypeStringFormatterProvider;

  private final Provider<GiftAvailabilityChecker> giftConfigProvider;

  /**
   * The ShareLauncher binding is stored under the shareDialogResultObserver name, and that is the
   * field the view receives.
   */
  private final Provider<ShareLauncher> shareDialogResultObserverProvider;

  private final Provider<ZoneId> zoneIdProvider;

  /**
   * Providers are stored as passed and nothing is resolved here, so construction cannot fail on a
   * binding.
   */
  public SingleCalendarSettingsMembersInjector(
      Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider,
      Provider<NotificationTypeStringFormatter> notificationTypeStringFormatterProvider,
      Provider<GiftAvailabilityChecker> giftConfigProvider,
      Provider<ShareLauncher> shareDialogResultObserverProvider,
      Provider<ZoneId> zoneIdProvider) {
    this.singleCalendarSettingsHandlerProvider = singleCalendarSettingsHandlerProvider;
    this.notificationTypeStringFormatterProvider = notificationTypeStringFormatterProvider;
    this.giftConfigProvider = giftConfigProvider;
    this.shareDialogResultObserverProvider = shareDialogResultObserverProvider;
    this.zoneIdProvider = zoneIdProvider;
  }

  /**
   * Static factory equivalent to the constructor; the five providers are kept and only called
   * later by injectMembers.
   */
  public static MembersInjector<SingleCalendarSettingsView> create(
      Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider,
      Provider<NotificationTypeStringFormatter> notificationTypeStringFormatterProvider,
      Provider<GiftAvailabilityChecker> giftConfigProvider,
      Provider<ShareLauncher> shareDialogResultObserverProvider,
      Provider<ZoneId> zoneIdProvider) {
    return new SingleCalendarSettingsMembersInjector(singleCalendarSettingsHandlerProvider, notificationTypeStringFormatterProvider, giftConfigProvider, shareDialogResultObserverProvider, zoneIdProvider);
  }

  /**
   * The parameter and field are named giftConfig but typed GiftAvailabilityChecker.
   */
  public static void injectGiftConfig(SingleCalendarSettingsView instance,
      GiftAvailabilityChecker giftConfig) {
    instance.giftConfig = giftConfig;
  }

  public static void injectNotificationTypeStringFormatter(SingleCalendarSettingsView instance,
      NotificationTypeStringFormatter notificationTypeStringFormatter) {
    instance.notificationTypeStringFormatter = notificationTypeStringFormatter;
  }

  public static void injectShareDialogResultObserver(SingleCalendarSettingsView instance,
      ShareLauncher shareDialogResultObserver) {
    instance.shareDialogResultObserver = shareDialogResultObserver;
  }

  public static void injectSingleCalendarSettingsHandler(SingleCalendarSettingsView instance,
      SingleCalendarSettingsHandler singleCalendarSettingsHandler) {
    instance.singleCalendarSettingsHandler = singleCalendarSettingsHandler;
  }

  /**
   * Passing the Provider lets the view read the zone each time it calls get(), so the value is not
   * fixed at injection.
   */
  public static void injectZoneIdProvider(SingleCalendarSettingsView instance,
      Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  @Override
  public void injectMembers(SingleCalendarSettingsView instance) {
    // Four get() calls run for each injected view, in field order; if one throws, the assignments
    // after it are skipped.
    injectSingleCalendarSettingsHandler(instance, singleCalendarSettingsHandlerProvider.get());
    injectNotificationTypeStringFormatter(instance, notificationTypeStringFormatterProvider.get());
    injectGiftConfig(instance, giftConfigProvider.get());
    injectShareDialogResultObserver(instance, shareDialogResultObserverProvider.get());
    injectZoneIdProvider(instance, zoneIdProvider);
  }
}
