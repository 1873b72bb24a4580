package works.jubilee.timetree.features.home.presentation;

/**
 * Injects the members of {@link HomeActivity}.
 */
public interface HomeActivityComponent {
  /**
   * The cast target in InjectableHomeActivityBase.inject. It fills the fields of the given
   * activity.
   */
  void injectHomeActivity(HomeActivity homeActivity);
}
