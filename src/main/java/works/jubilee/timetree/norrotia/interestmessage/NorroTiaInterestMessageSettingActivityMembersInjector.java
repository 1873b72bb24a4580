package works.jubilee.timetree.norrotia.interestmessage;

import app.analytics.EventLogger;
import nd.b_2;
import zd.g_2;

/**
 * Sets the activity's eventLogger field, calling the provider once per injectMembers call.
 */
public final class NorroTiaInterestMessageSettingActivityMembersInjector implements b_2<NorroTiaInterestMessageSettingActivity> {
  private final g_2<EventLogger> eventLoggerProvider;

  public NorroTiaInterestMessageSettingActivityMembersInjector(
      g_2<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static b_2<NorroTiaInterestMessageSettingActivity> create(
      g_2<EventLogger> eventLoggerProvider) {
    return new NorroTiaInterestMessageSettingActivityMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(NorroTiaInterestMessageSettingActivity instance) {
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * This writes the field directly, so eventLogger must stay visible within this package.
   */
  public static void injectEventLogger(NorroTiaInterestMessageSettingActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
