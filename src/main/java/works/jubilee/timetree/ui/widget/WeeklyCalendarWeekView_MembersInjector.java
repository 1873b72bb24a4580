/*
 * Sets the view's memorialdayRepository field from the provider given at creation. Each
 * injectMembers call asks the provider for a value, so whether views share one repository depends
 * on that provider. A null view is rejected with NullPointerException before the provider is used.
 */
package works.jubilee.timetree.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;

public final class WeeklyCalendarWeekView_MembersInjector implements MembersInjector<WeeklyCalendarWeekView> {  
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;  

  public WeeklyCalendarWeekView_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    assert memorialdayRepositoryProvider != null;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<WeeklyCalendarWeekView> create(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
      return new WeeklyCalendarWeekView_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(WeeklyCalendarWeekView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.memorialdayRepository = memorialdayRepositoryProvider.get();
  }

}
