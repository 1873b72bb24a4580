package works.jubilee.timetree.premium.ui.subscription;

import javax.inject.Provider;

import nd.b_2;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.premium.domain.PremiumNavigator;

import zd.g_2;

/** Injects the fields of {@link PremiumSubscriptionActivity}. */
public final class PremiumSubscriptionActivityMembersInjector implements b_2<PremiumSubscriptionActivity> {
  /**
   * Providers are kept, not values, so each injectMembers call asks them afresh.
   */
  private final g_2<PremiumNavigator> premiumNavigationProvider;

  private final g_2<LocaleManager> localeManagerProvider;

  public PremiumSubscriptionActivityMembersInjector(
      g_2<PremiumNavigator> premiumNavigationProvider,
      g_2<LocaleManager> localeManagerProvider) {
    this.premiumNavigationProvider = premiumNavigationProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static b_2<PremiumSubscriptionActivity> create(
      g_2<PremiumNavigator> premiumNavigationProvider,
      g_2<LocaleManager> localeManagerProvider) {
    return new PremiumSubscriptionActivityMembersInjector(premiumNavigationProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(PremiumSubscriptionActivity instance) {
    // The navigator is resolved here, at injection time, unlike the locale manager below.
    injectPremiumNavigation(instance, premiumNavigationProvider.get());
    // The activity receives the provider itself, not a resolved instance.
    injectLocaleManager(instance, localeManagerProvider);
  }

  /**
   * Static setters let a single field be set without a full injector instance.
   */
  public static void injectPremiumNavigation(PremiumSubscriptionActivity instance,
      PremiumNavigator premiumNavigation) {
    instance.premiumNavigation = premiumNavigation;
  }

  public static void injectLocaleManager(PremiumSubscriptionActivity instance,
      Provider<LocaleManager> localeManager) {
    instance.localeManager = localeManager;
  }
}
