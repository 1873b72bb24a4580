/*
 * Sets InvitedCalendarFragment's eventLogger field from a provider. The static helper lets a
 * caller assign a given logger directly.
 */
package works.jubilee.timetree.ui.invited;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;

public final class InvitedCalendarFragmentMembersInjector implements MembersInjector<InvitedCalendarFragment> {
  private final Provider<EventLogger> eventLoggerProvider;

  public InvitedCalendarFragmentMembersInjector(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<InvitedCalendarFragment> create(
      Provider<EventLogger> eventLoggerProvider) {
    return new InvitedCalendarFragmentMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(InvitedCalendarFragment instance) {
    // Asks the provider for a logger on every call, so whether instances share one depends on the
    // provider's binding.
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectEventLogger(InvitedCalendarFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
