/*
 * Sets the fragment's eventLogger field from a provider. injectMembers resolves one EventLogger on
 * each call, and the static injectEventLogger lets that assignment be made without an instance of
 * this class.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import app.analytics.EventLogger;

import dagger.MembersInjector;

public final class DailyEventPriorityPinListFragmentMembersInjector implements MembersInjector<DailyEventPriorityPinListFragment> {
  private final dagger.internal.Provider<EventLogger> eventLoggerProvider;

  public DailyEventPriorityPinListFragmentMembersInjector(
      dagger.internal.Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<DailyEventPriorityPinListFragment> create(
      dagger.internal.Provider<EventLogger> eventLoggerProvider) {
    return new DailyEventPriorityPinListFragmentMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(DailyEventPriorityPinListFragment instance) {
    // get() runs on every injection, so whether fragments share one logger depends on the
    // provider's scope.
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectEventLogger(DailyEventPriorityPinListFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
