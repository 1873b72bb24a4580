/*
 * Implemented by the fragment component so that HiltPremiumNpsScoreFragment can inject a
 * PremiumNpsScoreFragment.
 */
package works.jubilee.timetree.ui.subscription.nps;

// !!! 注意 変更禁止 !!!
public interface PremiumNpsScoreFragmentInjector {
  void injectPremiumNpsScoreFragment(PremiumNpsScoreFragment premiumNpsScoreFragment);
}
