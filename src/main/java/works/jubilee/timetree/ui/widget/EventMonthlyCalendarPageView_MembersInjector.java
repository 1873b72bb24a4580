/*
 * Sets the memorial day repository field of a page view from a provider, so each injected view
 * receives whatever the provider returns at that moment. The static create method wraps a provider
 * in a new injector. injectMembers throws NullPointerException for a null view before it reads the
 * provider.
 */
package works.jubilee.timetree.ui.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;

public final class EventMonthlyCalendarPageView_MembersInjector implements MembersInjector<EventMonthlyCalendarPageView> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public EventMonthlyCalendarPageView_MembersInjector(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
    // Checked only when Java assertions are enabled.
    assert memorialdayRepositoryProvider != null;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<EventMonthlyCalendarPageView> create(Provider<MemorialdayRepository> memorialdayRepositoryProvider) {  
      return new EventMonthlyCalendarPageView_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(EventMonthlyCalendarPageView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.memorialdayRepository = memorialdayRepositoryProvider.get();
  }

}
