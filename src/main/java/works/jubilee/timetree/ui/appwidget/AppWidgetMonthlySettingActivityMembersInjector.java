/*
 * Copies dependencies from seven providers into an AppWidgetMonthlySettingActivity. The component
 * builds this injector through create, and injectMembers calls get on each provider once per call
 * and hands each result to a static setter. Six of the setters belong to
 * SharedEventViewMembersInjector, so those fields are filled exactly as that shared injector fills
 * them. Only the monthly widget manager is set by a setter in this class. The providers are kept
 * for the injector's lifetime and are read again on every injectMembers call.
 */
package works.jubilee.timetree.ui.appwidget;

import dagger.MembersInjector;

import account.auth.AuthRepository;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import dagger.internal.Provider;

public final class AppWidgetMonthlySettingActivityMembersInjector implements MembersInjector<AppWidgetMonthlySettingActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  /**
   * This is the only provider whose value is written by this class's own setter rather than by the
   * shared one.
   */
  private final Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider;

  public AppWidgetMonthlySettingActivityMembersInjector(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.appWidgetMonthlyManagerProvider = appWidgetMonthlyManagerProvider;
  }

  /**
   * This only wraps the constructor. Each call returns a separate injector holding the same
   * providers, and nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<AppWidgetMonthlySettingActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<MonthlyWidgetManager> appWidgetMonthlyManagerProvider) {
    return new AppWidgetMonthlySettingActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, appWidgetMonthlyManagerProvider);
  }

  @Override
  public void injectMembers(AppWidgetMonthlySettingActivity instance) {
    // The setters run in this fixed order, and each provider is resolved just before its
    // assignment. If one get throws, every field after it stays unassigned.
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // This runs last and through this class's own setter, because the field belongs to this
    // activity and not to the shared set.
    injectAppWidgetMonthlyManager(instance, appWidgetMonthlyManagerProvider.get());
  }

  /**
   * It is public and static, so other code can set the field without an injector instance. It is a
   * plain assignment with no null check, so passing null clears the field.
   */
  public static void injectAppWidgetMonthlyManager(AppWidgetMonthlySettingActivity instance,
      MonthlyWidgetManager appWidgetMonthlyManager) {
    instance.appWidgetMonthlyManager = appWidgetMonthlyManager;
  }
}
