/*
 * Single-method contract that takes a HomeActivitiesView for member injection.
 */
package works.jubilee.timetree.ui.home;

public interface HomeActivitiesViewInjector {
    void injectHomeActivitiesView(HomeActivitiesView homeActivitiesView);
}
