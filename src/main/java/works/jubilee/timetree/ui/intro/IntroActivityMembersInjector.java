/*
 * Injects six dependencies into an IntroActivity by writing its fields directly. Each constructor
 * argument is a provider kept for the injector's life. injectMembers asks each provider for an
 * instance and passes it to the matching static setter. The static setters can also be called on
 * their own with ready-made values. create is a factory that only forwards to the constructor.
 */
package works.jubilee.timetree.ui.intro;

import app.config3.AppEnvironment;

import app.customtab.CustomTabLauncher;

import works.jubilee.timetree.application.push.CheckPlayServicesTask;
import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.useragreement.usecase.SetLocalUserAgreementUseCase;

import dagger.internal.Provider;

public final class IntroActivityMembersInjector implements dagger.MembersInjector<IntroActivity> {
  /**
   * Providers are stored, not resolved: nothing is fetched until injectMembers runs, so each
   * injection gets whatever the provider returns at that moment, whether a fresh or a shared
   * instance depending on its binding.
   */
  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<CountryDetector> countryDetectorProvider;

  private final Provider<CheckPlayServicesTask> checkPlayServicesTaskProvider;

  private final Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider;

  private final Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider;

  /**
   * Only stores references and checks none of them for null, so a null provider shows up later as
   * a NullPointerException inside injectMembers.
   */
  public IntroActivityMembersInjector(Provider<AppEnvironment> environmentConfigProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<CountryDetector> countryDetectorProvider,
      Provider<CheckPlayServicesTask> checkPlayServicesTaskProvider,
      Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider,
      Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider) {
    this.environmentConfigProvider = environmentConfigProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.countryDetectorProvider = countryDetectorProvider;
    this.checkPlayServicesTaskProvider = checkPlayServicesTaskProvider;
    this.setLocalUserAgreementUseCaseProvider = setLocalUserAgreementUseCaseProvider;
    this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor.
   */
  public static dagger.MembersInjector<IntroActivity> create(
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<LocaleManager> localeManagerProvider,
      Provider<CountryDetector> countryDetectorProvider,
      Provider<CheckPlayServicesTask> checkPlayServicesTaskProvider,
      Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider,
      Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider) {
    return new IntroActivityMembersInjector(environmentConfigProvider, localeManagerProvider, countryDetectorProvider, checkPlayServicesTaskProvider, setLocalUserAgreementUseCaseProvider, chromeCustomTabsLauncherProvider);
  }

  /**
   * Assigns straight to the activity's field, which therefore has to be visible from this package;
   * the value is not checked for null.
   */
  public static void injectCheckPlayServicesTask(IntroActivity instance,
      CheckPlayServicesTask checkPlayServicesTask) {
    instance.checkPlayServicesTask = checkPlayServicesTask;
  }

  public static void injectChromeCustomTabsLauncher(IntroActivity instance,
      CustomTabLauncher chromeCustomTabsLauncher) {
    instance.chromeCustomTabsLauncher = chromeCustomTabsLauncher;
  }

  public static void injectCountryDetector(IntroActivity instance, CountryDetector countryDetector) {
    instance.countryDetector = countryDetector;
  }

  public static void injectEnvironmentConfig(IntroActivity instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectLocaleManager(IntroActivity instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectSetLocalUserAgreementUseCase(IntroActivity instance,
      SetLocalUserAgreementUseCase setLocalUserAgreementUseCase) {
    instance.setLocalUserAgreementUseCase = setLocalUserAgreementUseCase;
  }

  /**
   * Fields are set in a fixed order: environment, locale, country detector, Play Services task,
   * user-agreement use case, custom-tab launcher. If one provider throws, the fields after it stay
   * unset.
   */
  @Override
  public void injectMembers(IntroActivity instance) {
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectCountryDetector(instance, countryDetectorProvider.get());
    injectCheckPlayServicesTask(instance, checkPlayServicesTaskProvider.get());
    injectSetLocalUserAgreementUseCase(instance, setLocalUserAgreementUseCaseProvider.get());
    injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
  }
}
