/*
 * Writes five fields of a SingleCalendarSettingsView from providers captured at construction.
 * create builds the injector. injectMembers sets the settings handler, notification formatter,
 * share observer, time zone provider and home navigator, in that order. Four fields receive a
 * value taken from their provider at injection time. The time zone field instead receives the
 * provider itself, so the view reads a ZoneId only when it asks for one.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsHandler;
import works.jubilee.timetree.features.home.presentation.HomeNavigator;

import app.calendar2.NotificationFormatter;

import org.threeten.bp.ZoneId;
import works.jubilee.timetree.share.ShareController;

public final class SingleCalendarSettingsViewMembersInjector implements MembersInjector<SingleCalendarSettingsView> {
  /**
   * Supplies the handler written to the view's singleCalendarSettingsHandler field.
   */
  private final dagger.internal.Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider;

  /**
   * Supplies the NotificationFormatter written to the view's notificationTypeStringFormatter
   * field.
   */
  private final dagger.internal.Provider<NotificationFormatter> notificationTypeStringFormatterProvider;

  /**
   * Supplies the ShareController written to the view's shareDialogResultObserver field.
   */
  private final dagger.internal.Provider<ShareController> shareDialogResultObserverProvider;

  /**
   * Unlike the others, this provider is never resolved here. It is handed to the view as is.
   */
  private final dagger.internal.Provider<ZoneId> zoneIdProvider;

  /**
   * Supplies the HomeNavigator written to the view's homeScreenHandler field.
   */
  private final dagger.internal.Provider<HomeNavigator> homeScreenHandlerProvider;

  public SingleCalendarSettingsViewMembersInjector(
      dagger.internal.Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider,
      dagger.internal.Provider<NotificationFormatter> notificationTypeStringFormatterProvider,
      dagger.internal.Provider<ShareController> shareDialogResultObserverProvider,
      dagger.internal.Provider<ZoneId> zoneIdProvider,
      dagger.internal.Provider<HomeNavigator> homeScreenHandlerProvider) {
    this.singleCalendarSettingsHandlerProvider = singleCalendarSettingsHandlerProvider;
    this.notificationTypeStringFormatterProvider = notificationTypeStringFormatterProvider;
    this.shareDialogResultObserverProvider = shareDialogResultObserverProvider;
    this.zoneIdProvider = zoneIdProvider;
    this.homeScreenHandlerProvider = homeScreenHandlerProvider;
  }

  public static MembersInjector<SingleCalendarSettingsView> create(
      dagger.internal.Provider<SingleCalendarSettingsHandler> singleCalendarSettingsHandlerProvider,
      dagger.internal.Provider<NotificationFormatter> notificationTypeStringFormatterProvider,
      dagger.internal.Provider<ShareController> shareDialogResultObserverProvider,
      dagger.internal.Provider<ZoneId> zoneIdProvider,
      dagger.internal.Provider<HomeNavigator> homeScreenHandlerProvider) {
    return new SingleCalendarSettingsViewMembersInjector(singleCalendarSettingsHandlerProvider, notificationTypeStringFormatterProvider, shareDialogResultObserverProvider, zoneIdProvider, homeScreenHandlerProvider);
  }

  public static void injectHomeScreenHandler(SingleCalendarSettingsView instance,
      HomeNavigator homeScreenHandler) {
    instance.homeScreenHandler = homeScreenHandler;
  }

  public static void injectNotificationTypeStringFormatter(
      SingleCalendarSettingsView instance, NotificationFormatter notificationTypeStringFormatter) {
    instance.notificationTypeStringFormatter = notificationTypeStringFormatter;
  }

  public static void injectShareDialogResultObserver(SingleCalendarSettingsView instance,
      ShareController shareDialogResultObserver) {
    instance.shareDialogResultObserver = shareDialogResultObserver;
  }

  public static void injectSingleCalendarSettingsHandler(SingleCalendarSettingsView instance,
      SingleCalendarSettingsHandler singleCalendarSettingsHandler) {
    instance.singleCalendarSettingsHandler = singleCalendarSettingsHandler;
  }

  /**
   * The parameter is a javax.inject.Provider, and the dagger.internal.Provider field is passed to
   * it, which compiles because the Dagger type extends the javax one.
   */
  public static void injectZoneIdProvider(SingleCalendarSettingsView instance,
      Provider<ZoneId> zoneIdProvider) {
    instance.zoneIdProvider = zoneIdProvider;
  }

  @Override
  public void injectMembers(SingleCalendarSettingsView instance) {
    // Each get() runs per injectMembers call, so instance sharing depends on each provider's
    // scope.
    injectSingleCalendarSettingsHandler(instance, singleCalendarSettingsHandlerProvider.get());
    injectNotificationTypeStringFormatter(instance, notificationTypeStringFormatterProvider.get());
    injectShareDialogResultObserver(instance, shareDialogResultObserverProvider.get());
    // The provider is passed without get(). The view can then ask for a ZoneId each time it needs
    // one, and the value can change after injection.
    injectZoneIdProvider(instance, zoneIdProvider);
    injectHomeScreenHandler(instance, homeScreenHandlerProvider.get());
  }
}
