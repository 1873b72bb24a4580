package works.jubilee.timetree.ui.mainstreet;

/**
 * Injects the members of {@link DisplayAdView}.
 */
public interface MonthlyAdViewInjector {
  /**
   * It fills DisplayAdView fields, and AbstractMonthlyAdView calls it at most once per view.
   */
  void injectMonthlyAdTtaView(DisplayAdView recentView);
}
