package works.jubilee.timetree.ui.appwidget;

import nd.b_2;

import account.auth.AuthRepository;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import zd.g_2;

/**
 * Sets seven fields on the activity. Six are written through SharedEventViewMembersInjector's
 * setters; only the monthly widget manager is set by this class.
 */
public final class AppWidgetMonthlySettingActivityMembersInjector implements b_2<AppWidgetMonthlySettingActivity> {
  private final g_2<LocaleManager> localeManagerProvider;

  private final g_2<EventRepository2> eventRepositoryProvider;

  private final g_2<AuthRepository> accountRepositoryProvider;

  private final g_2<DeviceStatus> deviceManagerProvider;

  private final g_2<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final g_2<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final g_2<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  public AppWidgetMonthlySettingActivityMembersInjector(
      g_2<LocaleManager> localeManagerProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<AuthRepository> accountRepositoryProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
      g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
      g_2<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
  }

  /**
   * Same as the constructor; the arguments must stay in the constructor's order, or providers of
   * matching generic types land in the wrong fields.
   */
  public static b_2<AppWidgetMonthlySettingActivity> create(
      g_2<LocaleManager> localeManagerProvider,
      g_2<EventRepository2> eventRepositoryProvider,
      g_2<AuthRepository> accountRepositoryProvider,
      g_2<DeviceStatus> deviceManagerProvider,
      g_2<CreateEventNotifier> createEventActionEventHandlerProvider,
      g_2<AccountEventDialogHandler> accountEventsHandlerProvider,
      g_2<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    return new AppWidgetMonthlySettingActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, appWidgetMonthlyManagerProvider);
  }

  @Override
  public void injectMembers(AppWidgetMonthlySettingActivity instance) {
    // Each provider's get() is called on every injectMembers call; this class keeps no instance
    // between injections.
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // Set last, after the six shared fields.
    injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
  }

  /**
   * Writes the field directly, so appWidgetMonthlyManager must not be private and must stay
   * visible to this package.
   */
  public static void injectAppWidgetMonthlyManager(AppWidgetMonthlySettingActivity instance,
      MonthlyWidgetManager appWidgetMonthlyManager) {
    instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
  }
}
