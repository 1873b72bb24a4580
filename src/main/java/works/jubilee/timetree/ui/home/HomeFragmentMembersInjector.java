/*
 * Writes three fields of a HomeFragment from providers captured at construction. create builds an
 * injector, and injectMembers asks each provider for a value and assigns it: first the home state,
 * then the event logger, then the navigator. The home state is set through
 * HomeBaseComposeViewMembersInjector's static setter, since that field is not handled by this
 * class. The static setters here can also assign one field directly.
 */
package works.jubilee.timetree.ui.home;

import tortanor.nav.TortaNorNavigator;

import app.analytics.EventLogger;

import dagger.MembersInjector;

import works.jubilee.timetree.data.state.UiEventFlows;

import dagger.internal.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<UiEventFlows> homeStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<TortaNorNavigator> navigationProvider;

  public HomeFragmentMembersInjector(Provider<UiEventFlows> homeStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<TortaNorNavigator> navigationProvider) {
    this.homeStateProvider = homeStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<UiEventFlows> homeStateProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<TortaNorNavigator> navigationProvider) {
    return new HomeFragmentMembersInjector(homeStateProvider, eventLoggerProvider, navigationProvider);
  }

  public static void injectEventLogger(HomeFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNavigation(HomeFragment instance,
      TortaNorNavigator navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // get() runs on every injectMembers call, so whether two fragments share an instance depends
    // on how each provider is scoped.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNavigation(instance, navigationProvider.get());
  }
}
