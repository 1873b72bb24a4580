/*
 * Fills the fields of EventPriorityPinEditActivity from eight providers. Six shared event-view
 * fields are set through SharedEventViewMembersInjector's static helpers, and two
 * activity-specific fields, dateTimeZoneProvider and eventLogger, through the static methods here.
 * The constructor and create() take the providers in the same order and only store them, so
 * nothing is resolved until injectMembers runs. The time zone is handed over as the provider
 * itself rather than a value, so the activity can read the zone later instead of one fixed at
 * injection.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import account.auth.AuthRepository;

import app.analytics.EventLogger;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

public final class EventPriorityPinEditActivityMembersInjector implements MembersInjector<EventPriorityPinEditActivity> {
  private final dagger.internal.Provider<LocaleManager> localeManagerProvider;

  private final dagger.internal.Provider<EventRepository2> eventRepositoryProvider;

  private final dagger.internal.Provider<AuthRepository> accountRepositoryProvider;

  private final dagger.internal.Provider<DeviceStatus> deviceManagerProvider;

  private final dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  /**
   * This is the only provider whose get() is not called during injection; the activity receives it
   * unresolved.
   */
  private final dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider;

  private final dagger.internal.Provider<EventLogger> eventLoggerProvider;

  /**
   * Only stores the providers. None is called here, so building the injector resolves no
   * dependency.
   */
  public EventPriorityPinEditActivityMembersInjector(dagger.internal.Provider<LocaleManager> localeManagerProvider,
      dagger.internal.Provider<EventRepository2> eventRepositoryProvider,
      dagger.internal.Provider<AuthRepository> accountRepositoryProvider,
      dagger.internal.Provider<DeviceStatus> deviceManagerProvider,
      dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider, dagger.internal.Provider<EventLogger> eventLoggerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Static factory that matches the constructor, taking the same eight providers in the same
   * order.
   */
  public static MembersInjector<EventPriorityPinEditActivity> create(
      dagger.internal.Provider<LocaleManager> localeManagerProvider,
      dagger.internal.Provider<EventRepository2> eventRepositoryProvider,
      dagger.internal.Provider<AuthRepository> accountRepositoryProvider,
      dagger.internal.Provider<DeviceStatus> deviceManagerProvider,
      dagger.internal.Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      dagger.internal.Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider, dagger.internal.Provider<EventLogger> eventLoggerProvider) {
    return new EventPriorityPinEditActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, dateTimeZoneProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(EventPriorityPinEditActivity instance) {
    // Each get() resolves one dependency at this moment, so the activity receives instances rather
    // than providers for every field except the time zone.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // Passes the provider itself, typed as javax.inject.Provider, so the zone is fetched whenever
    // the activity asks for it.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Static, so the assignment can be made without building this injector; it needs the activity's
   * field to be reachable from this package.
   */
  public static void injectDateTimeZoneProvider(EventPriorityPinEditActivity instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  /**
   * Assigns the already-resolved logger directly and replaces any value the field held before.
   */
  public static void injectEventLogger(EventPriorityPinEditActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
