/*
 * The contract HomeNorroTiaInfoViewBase expects its holder's Hilt component to implement.
 */
package works.jubilee.timetree.ui.home;

public interface HomeNorroTiaInfoViewComponent {
  void injectHomeNorroTiaInfoView(HomeNorroTiaInfoView view);
}
