/*
 * Injects the event logger and Navigation object into a HomeNorroTiaActivitiesView through
 * Dagger's MembersInjector contract. The three providers are stored at construction and each is
 * resolved once per injectMembers call. The static setters only assign a field, so they can be
 * used on their own.
 */
package works.jubilee.timetree.ui.home;

import javax.inject.Provider;

import dagger.MembersInjector;
import androidx.navigation.Navigation;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.features.home.presentation.HomeEventFlows;

/**
 * Fills the fields of a HomeNorroTiaActivitiesView, starting with the homeState field
 * declared on its compose base class.
 */
public final class HomeNorroTiaActivitiesMembersInjector implements MembersInjector<HomeNorroTiaActivitiesView> {
  private final Provider<HomeEventFlows> homeStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<Navigation> navigationProvider;

  public HomeNorroTiaActivitiesMembersInjector(Provider<HomeEventFlows> homeStateProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<Navigation> navigationProvider) {
    this.homeStateProvider = homeStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<HomeNorroTiaActivitiesView> create(
      Provider<HomeEventFlows> homeStateProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<Navigation> navigationProvider) {
    return new HomeNorroTiaActivitiesMembersInjector(homeStateProvider, eventLoggerProvider, navigationProvider);
  }

  public static void injectEventLogger(HomeNorroTiaActivitiesView instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Assigns an already resolved Navigation, so the view keeps this one object rather than a
   * Provider.
   */
  public static void injectNavigation(HomeNorroTiaActivitiesView instance,
      Navigation navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(HomeNorroTiaActivitiesView instance) {
    // The base field is written first, matching the class hierarchy; an exception from any get()
    // stops the remaining assignments.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNavigation(instance, navigationProvider.get());
  }
}
