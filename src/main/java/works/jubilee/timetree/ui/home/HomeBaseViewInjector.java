/*
 * Declares the one call that fills a BaseHomeView's injected members.
 */
package works.jubilee.timetree.ui.home;

public interface HomeBaseViewInjector {
  void injectHomeBaseView(BaseHomeView view);
}
