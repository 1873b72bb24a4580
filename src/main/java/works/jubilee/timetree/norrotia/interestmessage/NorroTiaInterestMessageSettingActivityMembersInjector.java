/*
 * Injects the eventLogger field of a NorroTiaInterestMessageSettingActivity. injectMembers takes
 * an EventLogger from the provider held since construction and assigns it through the static
 * injectEventLogger, which can also be called with an existing logger.
 */
package works.jubilee.timetree.norrotia.interestmessage;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NorroTiaInterestMessageSettingActivityMembersInjector implements MembersInjector<NorroTiaInterestMessageSettingActivity> {
  private final Provider<EventLogger> eventLoggerProvider;

  public NorroTiaInterestMessageSettingActivityMembersInjector(
      Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<NorroTiaInterestMessageSettingActivity> create(
      Provider<EventLogger> eventLoggerProvider) {
    return new NorroTiaInterestMessageSettingActivityMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(NorroTiaInterestMessageSettingActivity instance) {
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectEventLogger(NorroTiaInterestMessageSettingActivity instance,
      EventLogger eventLogger) {
    // Direct field write with no null check, so eventLogger must not be private to the activity.
    instance.eventLogger = eventLogger;
  }
}
