/*
 * Sets the homeState field of a BaseHomeView from a UiEventFlows provider, calling get() each time
 * injectMembers runs.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import works.jubilee.timetree.data.state.UiEventFlows;

import dagger.internal.Provider;

public final class HomeBaseViewMembersInjector implements MembersInjector<BaseHomeView> {
  private final Provider<UiEventFlows> homeStateProvider;

  public HomeBaseViewMembersInjector(Provider<UiEventFlows> homeStateProvider) {
    this.homeStateProvider = homeStateProvider;
  }

  public static MembersInjector<BaseHomeView> create(Provider<UiEventFlows> homeStateProvider) {
    return new HomeBaseViewMembersInjector(homeStateProvider);
  }

  /**
   * HomeSylaRaViewMembersInjector calls this setter for its homeState field; it is separate from
   * the HomeView setter of the same name.
   */
  public static void injectHomeState(BaseHomeView instance, UiEventFlows homeState) {
    instance.homeState = homeState;
  }

  @Override
  public void injectMembers(BaseHomeView instance) {
    injectHomeState(instance, homeStateProvider.get());
  }
}
