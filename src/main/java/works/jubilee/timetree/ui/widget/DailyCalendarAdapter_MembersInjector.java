/*
 * Dagger members injector that assigns the adapter's memorialdayRepository from a provider, asking
 * the provider for a value on each injectMembers call.
 */
package works.jubilee.timetree.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;

public final class DailyCalendarAdapter_MembersInjector implements
        MembersInjector<DailyCalendarAdapter> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;
  
  public DailyCalendarAdapter_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    assert memorialdayRepositoryProvider != null;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }
  
  @Override
  public void injectMembers(DailyCalendarAdapter instance) {
    // A null target fails at once with a NullPointerException carrying a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.memorialdayRepository = memorialdayRepositoryProvider.get();  
  }
  
  /**
   * Static factory that just wraps the given provider in a new injector.
   */
  public static MembersInjector<DailyCalendarAdapter> create(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    return new DailyCalendarAdapter_MembersInjector(memorialdayRepositoryProvider);
  }
}
