/*
 * Declares one method that fills the dependencies of a given HomeMemoView.
 */
package works.jubilee.timetree.ui.home;

public interface HomeMemosViewInjector {
  void injectHomeMemosView(HomeMemoView homeMemosView);
}
