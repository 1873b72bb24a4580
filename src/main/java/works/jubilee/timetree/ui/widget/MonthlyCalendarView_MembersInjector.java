/*
 * Dagger members injector that assigns MonthlyCalendarView.memorialdayRepository from a provider,
 * calling get() on every injectMembers call; create is a static factory for it.
 */
package works.jubilee.timetree.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;

public final class MonthlyCalendarView_MembersInjector implements MembersInjector<MonthlyCalendarView> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public MonthlyCalendarView_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    // assert only checks when the JVM runs with assertions enabled.
    assert memorialdayRepositoryProvider != null;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<MonthlyCalendarView> create(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    return new MonthlyCalendarView_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(MonthlyCalendarView instance) {
    // A null instance fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.memorialdayRepository = memorialdayRepositoryProvider.get();
  }
}
