/*
 * Copies dependencies from eight Dagger providers into fields of a GiftActivity. The constructor,
 * or the static create factory, stores the providers. injectMembers then asks each provider for
 * its current value and passes it to a matching static setter that assigns one field. Seven fields
 * get a resolved object, but the user id field gets the Provider<Long> itself, so the activity
 * obtains the id later by calling get(). Each setter writes the activity's field directly, so
 * those fields cannot be private, and each setter can also be called alone to fill one field.
 */
package works.jubilee.timetree.gift.ui;

import app.buildconfig.BuildSettings;
import app.buildconfig.EnvironmentConfig;
import customtab.ChromeTabLauncher;
import app.gift.GiftLogger;
import javax.inject.Provider;
import dagger.MembersInjector;
import works.jubilee.timetree.gift.domain.EventUriMatcher;
import works.jubilee.timetree.gift.domain.SuspendStringProvider;

public final class GiftActivityMembersInjector implements MembersInjector<GiftActivity> {
  private final Provider<SuspendStringProvider> getGiftAccessTokenProvider;

  private final Provider<BuildSettings> buildConfigFieldsProvider;

  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<ChromeTabLauncher> customTabsLauncherProvider;

  private final Provider<GiftLogger> giftLoggerProvider;

  /**
   * Kept as a provider and handed over unresolved in injectMembers; it is the only one of the
   * eight that is not resolved there.
   */
  private final Provider<Long> userIdProvider;

  private final Provider<EventUriMatcher> giftHelperProvider;

  private final Provider<EnvironmentConfig> environmentConfigProvider;

  public GiftActivityMembersInjector(
      Provider<SuspendStringProvider> getGiftAccessTokenProvider,
      Provider<BuildSettings> buildConfigFieldsProvider,
      Provider<GiftNavigator> giftNavigationProvider,
      Provider<ChromeTabLauncher> customTabsLauncherProvider,
      Provider<GiftLogger> giftLoggerProvider,
      Provider<Long> userIdProvider,
      Provider<EventUriMatcher> giftHelperProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    this.getGiftAccessTokenProvider = getGiftAccessTokenProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
    this.giftNavigationProvider = giftNavigationProvider;
    this.customTabsLauncherProvider = customTabsLauncherProvider;
    this.giftLoggerProvider = giftLoggerProvider;
    this.userIdProvider = userIdProvider;
    this.giftHelperProvider = giftHelperProvider;
    this.environmentConfigProvider = environmentConfigProvider;
  }

  /**
   * Returns a new injector on every call and caches nothing, so two calls with the same providers
   * give two independent injectors that share those providers.
   */
  public static MembersInjector<GiftActivity> create(
      Provider<SuspendStringProvider> getGiftAccessTokenProvider,
      Provider<BuildSettings> buildConfigFieldsProvider,
      Provider<GiftNavigator> giftNavigationProvider,
      Provider<ChromeTabLauncher> customTabsLauncherProvider,
      Provider<GiftLogger> giftLoggerProvider,
      Provider<Long> userIdProvider,
      Provider<EventUriMatcher> giftHelperProvider,
      Provider<EnvironmentConfig> environmentConfigProvider) {
    return new GiftActivityMembersInjector(getGiftAccessTokenProvider, buildConfigFieldsProvider, giftNavigationProvider, customTabsLauncherProvider, giftLoggerProvider, userIdProvider, giftHelperProvider, environmentConfigProvider);
  }

  /**
   * Calls get() on seven providers each time this runs, so whether the activity receives a shared
   * or a fresh object depends on how each provider is scoped. The setters run in a fixed order
   * with no null checks, so a null provider throws NullPointerException partway through and leaves
   * the fields set before it in place.
   */
  @Override
  public void injectMembers(GiftActivity instance) {
    injectGetGiftAccessToken(instance, getGiftAccessTokenProvider.get());
    injectBuildConfigFields(instance, buildConfigFieldsProvider.get());
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectCustomTabsLauncher(instance, customTabsLauncherProvider.get());
    injectGiftLogger(instance, giftLoggerProvider.get());
    // Passes the provider rather than userIdProvider.get(), so no Long is read at injection time.
    injectUserIdProvider(instance, userIdProvider);
    injectGiftHelper(instance, giftHelperProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
  }

  public static void injectGetGiftAccessToken(GiftActivity instance,
      SuspendStringProvider getGiftAccessToken) {
    instance.getGiftAccessToken = getGiftAccessToken;
  }

  public static void injectBuildConfigFields(GiftActivity instance,
      BuildSettings buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }

  public static void injectGiftNavigation(GiftActivity instance, GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  public static void injectCustomTabsLauncher(GiftActivity instance,
      ChromeTabLauncher customTabsLauncher) {
    instance.customTabsLauncher = customTabsLauncher;
  }

  public static void injectGiftLogger(GiftActivity instance, GiftLogger giftLogger) {
    instance.giftLogger = giftLogger;
  }

  /**
   * Unlike the other setters this takes a Provider<Long>, so callers that set this field alone
   * must pass a provider, not a resolved id.
   */
  public static void injectUserIdProvider(GiftActivity instance,
      Provider<Long> userIdProvider) {
    instance.userIdProvider = userIdProvider;
  }

  public static void injectGiftHelper(GiftActivity instance, EventUriMatcher giftHelper) {
    instance.giftHelper = giftHelper;
  }

  public static void injectEnvironmentConfig(GiftActivity instance,
      EnvironmentConfig environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }
}
