/*
 * Gives a DebugNotificationFragment its calendar and event repositories, app info, push message
 * handler and notification manager. Five providers are kept from the constructor, and
 * injectMembers pulls one value from each and assigns it with the matching static setter. The
 * field named notificationHelper holds an AppNotificationManager, so its provider and setter carry
 * that field name rather than the type's.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.application.push.PushMessageHandler;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.event.EventRepository2;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class DebugNotificationFragmentMembersInjector implements MembersInjector<DebugNotificationFragment> {
  /**
   * Final provider fields, assigned once and read only in injectMembers, so one injector can fill
   * many fragments with them.
   */
  private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AppInfo> applicationInfoProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<AppNotificationManager> notificationHelperProvider;

  /**
   * All five parameter types differ, so mistakes in argument order are type errors.
   */
  public DebugNotificationFragmentMembersInjector(
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AppNotificationManager> notificationHelperProvider) {
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Wraps the providers in a new injector without resolving any of them.
   */
  public static MembersInjector<DebugNotificationFragment> create(
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AppNotificationManager> notificationHelperProvider) {
    return new DebugNotificationFragmentMembersInjector(calendarRepositoryProvider, eventRepositoryProvider, applicationInfoProvider, pushMessageHandlerProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(DebugNotificationFragment instance) {
    // Each get runs once per injection. Whether two fragments share an instance is decided by the
    // binding's scope, not here.
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectPushMessageHandler(instance, pushMessageHandlerProvider.get());
    // If an earlier get throws, this line is never reached and notificationHelper stays unset on
    // the fragment.
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectCalendarRepository(DebugNotificationFragment instance,
      CalendarRepositoryImpl calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectEventRepository(DebugNotificationFragment instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectApplicationInfo(DebugNotificationFragment instance,
      AppInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectPushMessageHandler(DebugNotificationFragment instance,
      PushMessageHandler pushMessageHandler) {
    instance.pushMessageHandler = pushMessageHandler;
  }

  /**
   * Direct assignment to the fragment field, with no null check.
   */
  public static void injectNotificationHelper(DebugNotificationFragment instance,
      AppNotificationManager notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
