/*
 * Dagger members injector that assigns a MonthlyCalendarView's memorialdayRepository field from a
 * provider. create builds one around the provider, and injectMembers fetches a repository and
 * stores it in the view.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class MonthlyCalendarView_MembersInjector implements MembersInjector<MonthlyCalendarView> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public MonthlyCalendarView_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<MonthlyCalendarView> create(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
      return new MonthlyCalendarView_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(MonthlyCalendarView instance) {  
    // The provider is asked again on every injection. Whether each view gets its own repository
    // depends on that provider.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so memorialdayRepository must be accessible from this package.
   */
  public static void injectMemorialdayRepository(MonthlyCalendarView instance, MemorialdayRepository memorialdayRepository) {  
    instance.memorialdayRepository = memorialdayRepository;
  }
}
