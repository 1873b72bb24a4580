package works.jubilee.timetree.ui.invited;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import zd.g_2;

/**
 * Sets only eventLogger, and reads the provider again on every injectMembers call.
 */
public final class InvitedCalendarProfileSelectFragmentMembersInjector implements MembersInjector<InvitedCalendarProfileSelectFragment> {
  private final g_2<EventLogger> eventLoggerProvider;

  public InvitedCalendarProfileSelectFragmentMembersInjector(
      g_2<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<InvitedCalendarProfileSelectFragment> create(
      g_2<EventLogger> eventLoggerProvider) {
    return new InvitedCalendarProfileSelectFragmentMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(InvitedCalendarProfileSelectFragment instance) {
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Static, so the field can be set without building this injector.
   */
  public static void injectEventLogger(InvitedCalendarProfileSelectFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
