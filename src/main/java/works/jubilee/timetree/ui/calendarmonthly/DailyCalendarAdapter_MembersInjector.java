/*
 * Sets the memorialdayRepository field of a DailyCalendarAdapter. injectMembers asks the provider
 * for a repository on each call and passes it to the static injectMemorialdayRepository, which can
 * also be called directly with any repository. create is a static factory that does the same as
 * the constructor.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class DailyCalendarAdapter_MembersInjector implements MembersInjector<DailyCalendarAdapter> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public DailyCalendarAdapter_MembersInjector(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<DailyCalendarAdapter> create(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    return new DailyCalendarAdapter_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(DailyCalendarAdapter instance) {
    // Whether get returns a shared or a new repository is up to the provider.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
  }

  public static void injectMemorialdayRepository(
      DailyCalendarAdapter instance, MemorialdayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }
}
