/*
 * Gives a DebugDataFragment its event repository, calendar repository and coroutine dispatchers.
 * The constructor keeps three providers, and injectMembers takes one value from each and writes it
 * into the fragment through the static setters. Nothing is read at construction, since every value
 * comes from get during injectMembers.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.repository.calendar.CalendarRepositoryImpl;
import works.jubilee.timetree.repository.event.EventRepository2;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class DebugDataFragmentMembersInjector implements MembersInjector<DebugDataFragment> {
  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<CalendarRepositoryImpl> calendarRepositoryProvider;

  private final Provider<AppCoroutineDispatchers> dispatchersProvider;

  public DebugDataFragmentMembersInjector(
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * Only wraps the three providers and calls no get here.
   */
  public static MembersInjector<DebugDataFragment> create(
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<CalendarRepositoryImpl> calendarRepositoryProvider,
      Provider<AppCoroutineDispatchers> dispatchersProvider) {
    return new DebugDataFragmentMembersInjector(eventRepositoryProvider, calendarRepositoryProvider, dispatchersProvider);
  }

  @Override
  public void injectMembers(DebugDataFragment instance) {
    // The three fields are set one after another with no checks between them. If a get throws, the
    // fields after it stay unset.
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectDispatchers(instance, dispatchersProvider.get());
  }

  public static void injectEventRepository(DebugDataFragment instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectCalendarRepository(DebugDataFragment instance,
      CalendarRepositoryImpl calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  /**
   * The assignment is direct, so the fragment's dispatchers field must be visible from this
   * package.
   */
  public static void injectDispatchers(DebugDataFragment instance,
      AppCoroutineDispatchers dispatchers) {
    instance.dispatchers = dispatchers;
  }
}
