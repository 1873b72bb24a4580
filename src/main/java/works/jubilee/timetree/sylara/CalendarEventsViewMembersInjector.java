/*
 * Fills the dispatchers and flowMembersByCurrentCalendar fields of a CalendarEventsView from two
 * Providers it keeps from construction. injectMembers calls get on each provider only when it
 * runs, dispatchers first, and writes the results through the static helpers. Those helpers assign
 * the fields directly and can also be called on their own.
 */
package works.jubilee.timetree.sylara;

import works.jubilee.timetree.obvero.usecase.ObveRoFlowUseCase;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class CalendarEventsViewMembersInjector implements MembersInjector<CalendarEventsView> {
  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  private final Provider<ObveRoFlowUseCase> flowMembersByCurrentCalendarProvider;

  public CalendarEventsViewMembersInjector(
      Provider<AppCoroutineDispatchers> dispatchersProvider,
      Provider<ObveRoFlowUseCase> flowMembersByCurrentCalendarProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.flowMembersByCurrentCalendarProvider = flowMembersByCurrentCalendarProvider;
  }

  /**
   * Does the same as the constructor. Neither provider is checked for null here, so a null
   * provider fails only when injectMembers calls get on it.
   */
  public static MembersInjector<CalendarEventsView> create(Provider<AppCoroutineDispatchers> dispatchersProvider, Provider<ObveRoFlowUseCase> flowMembersByCurrentCalendarProvider) {
    return new CalendarEventsViewMembersInjector(dispatchersProvider, flowMembersByCurrentCalendarProvider);
  }

  public static void injectDispatchers(CalendarEventsView instance,
      AppCoroutineDispatchers dispatchers) {
    // This is a plain field write, so the field must be visible from this package, and a null
    // instance throws NullPointerException.
    instance.dispatchers = dispatchers;
  }

  public static void injectFlowMembersByCurrentCalendar(CalendarEventsView instance,
      ObveRoFlowUseCase flowMembersByCurrentCalendar) {
    instance.flowMembersByCurrentCalendar = flowMembersByCurrentCalendar;
  }

  @Override
  public void injectMembers(CalendarEventsView instance) {
    injectDispatchers(instance, dispatchersProvider.get());
    injectFlowMembersByCurrentCalendar(instance, flowMembersByCurrentCalendarProvider.get());
  }
}
