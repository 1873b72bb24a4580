/*
 * Assigns a CalendarActivity's dependency fields from Dagger providers. The constructor only
 * stores the eleven providers, so nothing is resolved until injectMembers runs. injectMembers then
 * calls get() on each provider once. It passes the six base-activity values to
 * BaseActivityMembersInjector's static setters and the five calendar-specific ones to the static
 * setters here, which write the activity's fields directly. Whether two activities share an
 * instance depends on how each provider is scoped, not on this class.
 */
package works.jubilee.timetree.ui.calendar;

import javax.inject.Provider;

import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.starter.AppStarter2;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

import dagger.MembersInjector;

public final class CalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  /**
   * getModelProvider supplies a CalendarModelProvider value, which ends up in the activity's
   * getModel field.
   */
  private final Provider<CalendarModelProvider> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  /**
   * appIntentProvider supplies an AppStarter, while appStarterProvider below supplies the separate
   * AppStarter2 type; the activity fields keep these same names.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppStarter2> appStarterProvider;

  /**
   * Only stores the providers without calling get(), so no dependency is created here and a null
   * provider fails only later, inside injectMembers.
   */
  public CalendarActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
  }

  /**
   * Static factory taking the same arguments in the same order as the constructor; because all
   * eleven provider types differ, passing them in a swapped order fails to compile instead of
   * injecting the wrong value.
   */
  public static MembersInjector<CalendarActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<CalendarModelProvider> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider) {
    return new CalendarActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, getModelProvider, mergedCalendarModelProvider, appIntentProvider, appStarterProvider);
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    // Base-class fields are set first, then the calendar-specific ones; every get() runs again on
    // each call, so injecting the same activity twice asks each provider anew and overwrites the
    // earlier values.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The remaining five fields belong to CalendarActivity itself and are written by this class's
    // own static setters.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetModel(instance, getModelProvider.get());
    injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
  }

  /**
   * Writes the field directly, so localUserRepository must stay visible from this package; the
   * static form lets a caller set this one field without building a full injector.
   */
  public static void injectLocalUserRepository(CalendarActivity instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectGetModel(CalendarActivity instance, CalendarModelProvider getModel) {
    instance.getModel = getModel;
  }

  public static void injectMergedCalendarModel(CalendarActivity instance,
      MergedCalendarModel mergedCalendarModel) {
    instance.mergedCalendarModel = mergedCalendarModel;
  }

  /**
   * The activity's appIntentProvider field receives an AppStarter instance itself, not a Provider,
   * even though the field and parameter carry that name.
   */
  public static void injectAppIntentProvider(CalendarActivity instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(CalendarActivity instance, AppStarter2 appStarter) {
    instance.appStarter = appStarter;
  }
}
