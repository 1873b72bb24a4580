/*
 * Dagger MembersInjector that sets the EventLogger field of a CalendarInviteShareResultReceiver.
 * injectMembers resolves the provider once per call and passes the result to the static setter.
 * That setter can also be called directly, and create() only wraps the constructor.
 */
package works.jubilee.timetree.share;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;

public final class CalendarInviteShareResultReceiverMembersInjector implements MembersInjector<CalendarInviteShareResultReceiver> {
  private final Provider<EventLogger> eventLoggerProvider;

  public CalendarInviteShareResultReceiverMembersInjector(
      Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<CalendarInviteShareResultReceiver> create(
      Provider<EventLogger> eventLoggerProvider) {
    return new CalendarInviteShareResultReceiverMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(CalendarInviteShareResultReceiver instance) {
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Assigns the value as given, so a null logger is stored as null.
   */
  public static void injectEventLogger(CalendarInviteShareResultReceiver instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
