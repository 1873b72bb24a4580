/*
 * Contract for injecting a HomeFragment through injectHomeNorroTiaActivitiesView.
 */
package works.jubilee.timetree.ui.home;

public interface HomeNorroTiaActivitiesViewComponent {
  void injectHomeNorroTiaActivitiesView(HomeFragment homeActivitiesView);
}
