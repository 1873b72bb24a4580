package works.jubilee.timetree.features.home.presentation;

/**
 * Injects the members of {@link HomeFragment}.
 */
public interface HomeFragmentComponent {
  /**
   * The cast target in InjectableHomeFragmentBase.inject. It fills the fields of the given
   * fragment.
   */
  void injectHomeFragment(HomeFragment homeFragment);
}
