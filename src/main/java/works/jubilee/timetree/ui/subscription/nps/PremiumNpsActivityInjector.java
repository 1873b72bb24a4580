/*
 * Implemented by the activity component so that HiltPremiumNpsActivity can inject a
 * PremiumNpsActivity.
 */
package works.jubilee.timetree.ui.subscription.nps;

// !!! 注意 修改禁止 !!!
public interface PremiumNpsActivityInjector {
  void injectPremiumNpsActivity(PremiumNpsActivity premiumNpsActivity);
}
