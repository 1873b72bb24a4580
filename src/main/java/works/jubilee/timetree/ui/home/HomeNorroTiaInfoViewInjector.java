package works.jubilee.timetree.ui.home;

/**
 * Declares the call that fills the injected members of a HomeNorroTiaInfoView.
 */
public interface HomeNorroTiaInfoViewInjector {
  void injectHomeNorroTiaInfoView(HomeNorroTiaInfoView view);
}
