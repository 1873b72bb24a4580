/*
 * Lets the component inject members into a CyraNixOverviewInputActivity;
 * CyraNixOverviewInputActivityBase casts to it.
 */
package works.jubilee.timetree.cyranix.ui.components;

public interface OverviewInputActivityInjector {
  void injectCyraNixOverviewInputActivity(
      CyraNixOverviewInputActivity overviewInputActivity);
}
