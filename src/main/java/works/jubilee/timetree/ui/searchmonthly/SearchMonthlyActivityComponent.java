/*
 * Declares one method that receives a SearchMonthlyActivity instance for injection.
 */
package works.jubilee.timetree.ui.searchmonthly;

public interface SearchMonthlyActivityComponent{
  void injectSearchMonthlyActivity(SearchMonthlyActivity searchMonthlyActivity);

}
