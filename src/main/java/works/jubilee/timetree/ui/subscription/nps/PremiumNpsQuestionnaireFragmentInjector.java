/*
 * Implemented by the fragment component so that HiltPremiumNpsQuestionnaireFragment can inject its
 * fragment.
 */
package works.jubilee.timetree.ui.subscription.nps;

// !!! 注意 修改禁止 !!!
public interface PremiumNpsQuestionnaireFragmentInjector {
  void injectPremiumNpsQuestionnaireFragment(
      PremiumNpsQuestionnaireFragment premiumNpsQuestionnaireFragment);
}
