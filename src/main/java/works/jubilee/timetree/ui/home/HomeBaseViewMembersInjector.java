package works.jubilee.timetree.ui.home;

import nd.b_2;

import works.jubilee.timetree.data.state.UiEventFlows;

import zd.g_2;

/**
 * Fills the one injected field, homeState, of a BaseHomeView.
 */
public final class HomeBaseViewMembersInjector implements b_2<BaseHomeView> {
  private final g_2<UiEventFlows> homeStateProvider;

  public HomeBaseViewMembersInjector(g_2<UiEventFlows> homeStateProvider) {
    this.homeStateProvider = homeStateProvider;
  }

  public static b_2<BaseHomeView> create(g_2<UiEventFlows> homeStateProvider) {
    return new HomeBaseViewMembersInjector(homeStateProvider);
  }

  /**
   * Public and static so injectors of BaseHomeView subtypes reuse it; renaming homeState or making
   * it private breaks them too.
   */
  public static void injectHomeState(BaseHomeView instance, UiEventFlows homeState) {
    instance.homeState = homeState;
  }

  @Override
  public void injectMembers(BaseHomeView instance) {
    injectHomeState(instance, homeStateProvider.get());
  }
}
