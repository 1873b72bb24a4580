/*
 * Sets the homeState field of a HomeView from a UiEventFlows provider, calling get() again on each
 * injectMembers call.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import works.jubilee.timetree.data.state.UiEventFlows;

import dagger.internal.Provider;

public final class HomeBaseComposeViewMembersInjector implements MembersInjector<HomeView> {
  private final Provider<UiEventFlows> homeStateProvider;

  public HomeBaseComposeViewMembersInjector(Provider<UiEventFlows> homeStateProvider) {
    this.homeStateProvider = homeStateProvider;
  }

  public static MembersInjector<HomeView> create(Provider<UiEventFlows> homeStateProvider) {
    return new HomeBaseComposeViewMembersInjector(homeStateProvider);
  }

  /**
   * Reused by HomeCalendarSettingsViewMembersInjector and HomeNorroTiaInfoViewMembersInjector, so
   * a change to its signature reaches those injectors too.
   */
  public static void injectHomeState(HomeView instance, UiEventFlows homeState) {
    instance.homeState = homeState;
  }

  @Override
  public void injectMembers(HomeView instance) {
    injectHomeState(instance, homeStateProvider.get());
  }
}
