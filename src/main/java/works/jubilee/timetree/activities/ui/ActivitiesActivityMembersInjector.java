/*
 * Fills an ActivitiesActivity's calendarDisplayState and eventLogger fields from two providers.
 * The create method builds an injector that holds both providers. Each injectMembers call asks
 * each provider for a value and passes it to a static setter. The setters write the fields
 * directly and can also be called on their own with ready-made values.
 */
package works.jubilee.timetree.activities.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.data.state.CalendarStateManager;
import works.jubilee.timetree.eventlogger.EventLogger;

public final class ActivitiesActivityMembersInjector implements MembersInjector<ActivitiesActivity> {
  private final Provider<CalendarStateManager> calendarDisplayStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public ActivitiesActivityMembersInjector(
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<ActivitiesActivity> create(
      Provider<CalendarStateManager> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new ActivitiesActivityMembersInjector(calendarDisplayStateProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(ActivitiesActivity instance) {
    // Calendar state is set before the event logger, and each provider is asked once per
    // injectMembers call.
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectCalendarDisplayState(ActivitiesActivity instance,
      CalendarStateManager calendarDisplayState) {
    // The field is assigned directly, so ActivitiesActivity must declare it non-private and
    // visible from this package.
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(ActivitiesActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
