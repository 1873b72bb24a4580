/*
 * Fills the fields of a HomeMonthlyCalendarView through Dagger's MembersInjector contract.
 * injectMembers first sets the compose base field homeState via
 * HomeBaseComposeViewMembersInjector. It then sets a resolved HomeStateCreator, and last passes
 * the crashlytics provider in as it is.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import dagger.MembersInjector;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;

public final class HomeMonthlyObveRoInjector implements MembersInjector<HomeMonthlyCalendarView> {
  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<HomeStateCreator> homeMonthlyCalendarArgumentsProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public HomeMonthlyObveRoInjector(Provider<HomeEventFlows> homeStateProvider,
      Provider<HomeStateCreator> homeMonthlyCalendarArgumentsProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.homeStateProvider = homeStateProvider;
    this.homeMonthlyCalendarArgumentsProvider = homeMonthlyCalendarArgumentsProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  /**
   * Takes the same arguments as the constructor; an injector built this way resolves nothing until
   * injectMembers runs.
   */
  public static MembersInjector<HomeMonthlyCalendarView> create(
      Provider<HomeEventFlows> homeStateProvider,
      Provider<HomeStateCreator> homeMonthlyCalendarArgumentsProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new HomeMonthlyObveRoInjector(homeStateProvider, homeMonthlyCalendarArgumentsProvider, firebaseCrashlyticsProvider);
  }

  /**
   * Hands the view the Provider, so FirebaseCrashlytics is obtained only when the view calls
   * get(), not during injection.
   */
  public static void injectFirebaseCrashlyticsProvider(HomeMonthlyCalendarView instance,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    instance.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  /**
   * The field name says provider, but it holds a HomeStateCreator resolved at injection time.
   */
  public static void injectHomeMonthlyCalendarArgumentsProvider(HomeMonthlyCalendarView instance,
      HomeStateCreator homeMonthlyCalendarArgumentsProvider) {
    instance.homeMonthlyCalendarArgumentsProvider = homeMonthlyCalendarArgumentsProvider;
  }

  @Override
  public void injectMembers(HomeMonthlyCalendarView instance) {
    // Two of the three providers are resolved here, once for each call.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectHomeMonthlyCalendarArgumentsProvider(instance, homeMonthlyCalendarArgumentsProvider.get());
    injectFirebaseCrashlyticsProvider(instance, firebaseCrashlyticsProvider);
  }
}
