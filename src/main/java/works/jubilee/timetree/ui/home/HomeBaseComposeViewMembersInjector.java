package works.jubilee.timetree.ui.home;

import nd.b_2;

import works.jubilee.timetree.data.state.UiEventFlows;

import zd.g_2;

/**
 * Fills the one injected field, homeState, of a HomeView.
 */
public final class HomeBaseComposeViewMembersInjector implements b_2<HomeView> {
  private final g_2<UiEventFlows> homeStateProvider;

  public HomeBaseComposeViewMembersInjector(g_2<UiEventFlows> homeStateProvider) {
    this.homeStateProvider = homeStateProvider;
  }

  public static b_2<HomeView> create(g_2<UiEventFlows> homeStateProvider) {
    return new HomeBaseComposeViewMembersInjector(homeStateProvider);
  }

  /**
   * Public and static so injectors of HomeView subtypes reuse it; renaming homeState or making it
   * private breaks them too.
   */
  public static void injectHomeState(HomeView instance, UiEventFlows homeState) {
    instance.homeState = homeState;
  }

  @Override
  public void injectMembers(HomeView instance) {
    injectHomeState(instance, homeStateProvider.get());
  }
}
