/*
 * Fills a HomeMonthlyCalendarView's injected fields. homeState goes through
 * HomeBaseComposeViewMembersInjector and the HomeStateFactory is read once per call. The
 * crash-reporting provider is handed over unread, leaving each get() on it to the view.
 */
package works.jubilee.timetree.ui.home;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.MembersInjector;

import javax.inject.Provider;

import providers.Provider2;

import works.jubilee.timetree.data.state.UiEventFlows;

public final class MonthlyCalendarViewMembersInjector implements MembersInjector<HomeMonthlyCalendarView> {
  private final Provider2<UiEventFlows> homeStateProvider;

  /**
   * Supplies the HomeStateFactory placed in the view's homeMonthlyCalendarArgumentsProvider field.
   */
  private final Provider2<HomeStateFactory> homeMonthlyCalendarArgumentsProvider;

  /**
   * This provider is never read in this class; the provider object itself is injected.
   */
  private final Provider2<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public MonthlyCalendarViewMembersInjector(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<HomeStateFactory> homeMonthlyCalendarArgumentsProvider,
      Provider2<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.homeStateProvider = homeStateProvider;
    this.homeMonthlyCalendarArgumentsProvider = homeMonthlyCalendarArgumentsProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  public static MembersInjector<HomeMonthlyCalendarView> create(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<HomeStateFactory> homeMonthlyCalendarArgumentsProvider,
      Provider2<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new MonthlyCalendarViewMembersInjector(homeStateProvider, homeMonthlyCalendarArgumentsProvider, firebaseCrashlyticsProvider);
  }

  /**
   * The provider is stored, so FirebaseCrashlytics is not obtained at injection time.
   */
  public static void injectFirebaseCrashlyticsProvider(HomeMonthlyCalendarView instance,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    instance.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  public static void injectHomeMonthlyCalendarArgumentsProvider(HomeMonthlyCalendarView instance,
      HomeStateFactory homeMonthlyCalendarArgumentsProvider) {
    instance.homeMonthlyCalendarArgumentsProvider = homeMonthlyCalendarArgumentsProvider;
  }

  @Override
  public void injectMembers(HomeMonthlyCalendarView instance) {
    // This uses the compose base's setter, whereas the list and weekly injectors use
    // HomeBaseViewMembersInjector.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectHomeMonthlyCalendarArgumentsProvider(instance, homeMonthlyCalendarArgumentsProvider.get());
    // Each injection makes two get() calls, one on the home-state provider and one on the factory
    // provider.
    injectFirebaseCrashlyticsProvider(instance, firebaseCrashlyticsProvider);
  }
}
