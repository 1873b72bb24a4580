/*
 * Interface whose method injects members into a MainStreetEventAdView.
 */
package works.jubilee.timetree.ui.mainstreet;

public interface MonthlyAdTtaViewInjector {
  void injectMonthlyAdTtaView(MainStreetEventAdView eventView);
}
