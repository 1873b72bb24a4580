package works.jubilee.timetree.ui.home;

/**
 * Declares the call that fills the injected members of a HomeNorroTiaStoreView.
 */
public interface HomeNorroTiaStoreViewInjector {
  void injectHomeNorroTiaStoreView(HomeNorroTiaStoreView view);
}
