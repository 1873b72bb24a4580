/*
 * Sets the EventLogger field of InvitedCalendarProfileSelectFragment from a Dagger provider.
 * create and the constructor only store the provider, and injectMembers fetches a value each time
 * it runs. injectEventLogger writes the field and can be called on its own.
 */
package works.jubilee.timetree.ui.invited;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InvitedCalendarProfileSelectFragmentMembersInjector implements MembersInjector<InvitedCalendarProfileSelectFragment> {
  private final Provider<EventLogger> eventLoggerProvider;

  public InvitedCalendarProfileSelectFragmentMembersInjector(
      Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<InvitedCalendarProfileSelectFragment> create(
      Provider<EventLogger> eventLoggerProvider) {
    return new InvitedCalendarProfileSelectFragmentMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(InvitedCalendarProfileSelectFragment instance) {
    // get is called on every injection, so the logger a fragment receives depends on the
    // provider's behaviour at that moment.
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectEventLogger(InvitedCalendarProfileSelectFragment instance,
      EventLogger eventLogger) {
    // A direct field write with no null check.
    instance.eventLogger = eventLogger;
  }
}
