/*
 * Declares the call that injects a subscription activity's fields.
 */
package works.jubilee.timetree.premium.ui.subscription;

public interface PremiumSubscriptionActivityInjector {
  void injectPremiumSubscriptionActivity(PremiumSubscriptionActivity activity);

}
