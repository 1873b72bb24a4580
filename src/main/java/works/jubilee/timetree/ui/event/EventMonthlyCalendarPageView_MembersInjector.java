/*
 * Supplies an EventMonthlyCalendarPageView with its MemorialdayRepository. injectMembers asks the
 * provider for a value on each call and assigns it to the view's field through the static helper,
 * which can also be called directly with a ready repository. create wraps a provider in a new
 * injector.
 */
package works.jubilee.timetree.ui.event;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class EventMonthlyCalendarPageView_MembersInjector
    implements MembersInjector<EventMonthlyCalendarPageView> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public EventMonthlyCalendarPageView_MembersInjector(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<EventMonthlyCalendarPageView> create(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    return new EventMonthlyCalendarPageView_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(EventMonthlyCalendarPageView instance) {
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
  }

  public static void injectMemorialdayRepository(
      EventMonthlyCalendarPageView instance, MemorialdayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }
}
