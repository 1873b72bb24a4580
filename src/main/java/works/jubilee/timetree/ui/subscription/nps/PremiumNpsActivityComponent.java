/*
 * Injection entry point for the premium NPS activity, filling the given instance.
 */
package works.jubilee.timetree.ui.subscription.nps;

public interface PremiumNpsActivityComponent {
  void injectPremiumNpsActivity(PremiumNpsActivity activity);
}
