/*
 * Declares the one method that injects a PremiumSubscriptionActivity's dependencies.
 */
package works.jubilee.timetree.premium.ui.subscription;

public interface PremiumSubscriptionActivity_GeneratedInjector {
  void injectPremiumSubscriptionActivity(PremiumSubscriptionActivity activity);
}
