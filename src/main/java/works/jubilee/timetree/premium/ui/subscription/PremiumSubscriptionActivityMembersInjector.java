/*
 * Sets two fields of a subscription activity. The navigator is fetched from its provider at
 * injection time. The locale manager is left as a provider, so when and how often it is looked up
 * is up to the activity. Both setters are static and write the fields directly.
 */
package works.jubilee.timetree.premium.ui.subscription;


import dagger.MembersInjector;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.premium.domain.PremiumNavigator;

import dagger.internal.Provider;

/** Injects the fields of {@link PremiumSubscriptionActivity}. */
public final class PremiumSubscriptionActivityMembersInjector implements MembersInjector<PremiumSubscriptionActivity> {
  private final Provider<PremiumNavigator> premiumNavigationProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public PremiumSubscriptionActivityMembersInjector(
      Provider<PremiumNavigator> premiumNavigationProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.premiumNavigationProvider = premiumNavigationProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  /**
   * Forwards both providers to the constructor in order.
   */
  public static MembersInjector<PremiumSubscriptionActivity> create(
      Provider<PremiumNavigator> premiumNavigationProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new PremiumSubscriptionActivityMembersInjector(premiumNavigationProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(PremiumSubscriptionActivity instance) {
    injectPremiumNavigation(instance, premiumNavigationProvider.get());
    // The activity receives the provider itself, not a resolved instance.
    injectLocaleManager(instance, localeManagerProvider);
  }

  /**
   * Writes the field directly and is called with a navigator that has already been resolved.
   */
  public static void injectPremiumNavigation(PremiumSubscriptionActivity instance,
      PremiumNavigator premiumNavigation) {
    instance.premiumNavigation = premiumNavigation;
  }

  /**
   * Takes the Provider type, so the activity's localeManager field holds a Provider rather than a
   * LocaleManager.
   */
  public static void injectLocaleManager(PremiumSubscriptionActivity instance,
      Provider<LocaleManager> localeManager) {
    instance.localeManager = localeManager;
  }
}
