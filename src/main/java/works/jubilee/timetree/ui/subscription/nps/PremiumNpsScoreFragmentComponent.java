/*
 * Injection entry point that the NPS score fragment base calls once on attach.
 */
package works.jubilee.timetree.ui.subscription.nps;

public interface PremiumNpsScoreFragmentComponent {
  void injectPremiumNpsScoreFragment(PremiumNpsScoreFragment fragment);
}
