/*
 * Dagger MembersInjector that sets the navigator and locale manager fields of a
 * PremiumSubscriptionActivity. The constructor or create() stores two providers, and injectMembers
 * hands each value to a public static setter, which can also set one field alone. The navigator is
 * resolved once per injection, while the locale manager field receives the provider itself.
 */
package works.jubilee.timetree.premium.ui.subscription;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.premium.domain.PremiumNavigator;

public final class PremiumSubscriptionMembersInjector implements MembersInjector<PremiumSubscriptionActivity> {
  private final Provider<PremiumNavigator> premiumNavigationProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public PremiumSubscriptionMembersInjector(Provider<PremiumNavigator> premiumNavigationProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.premiumNavigationProvider = premiumNavigationProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<PremiumSubscriptionActivity> create(
      Provider<PremiumNavigator> premiumNavigationProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new PremiumSubscriptionMembersInjector(premiumNavigationProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(PremiumSubscriptionActivity instance) {
    injectPremiumNavigation(instance, premiumNavigationProvider.get());
    // Passes the provider rather than calling get(), so no LocaleManager is resolved here; the
    // activity's field is typed as a Provider and resolves a value only when it calls get().
    injectLocaleManager(instance, localeManagerProvider);
  }

  public static void injectPremiumNavigation(PremiumSubscriptionActivity instance,
      PremiumNavigator premiumNavigation) {
    instance.premiumNavigation = premiumNavigation;
  }

  public static void injectLocaleManager(PremiumSubscriptionActivity instance,
      Provider<LocaleManager> localeManager) {
    instance.localeManager = localeManager;
  }
}
