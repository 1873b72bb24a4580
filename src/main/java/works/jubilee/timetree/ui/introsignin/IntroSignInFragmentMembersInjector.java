/*
 * Keeps one provider for each field of SignInFragment and copies a value from each provider into
 * the matching field. The constructor and create() build it identically from the same seven
 * arguments. injectMembers() calls get() on every provider once per invocation, in declaration
 * order, and passes each result to a static setter. Each setter can also be called on its own to
 * assign a single field with a value the caller already holds.
 */
package works.jubilee.timetree.ui.introsignin;

import app.analytics.EventLogger;

import app.customtab.CustomTabLauncher;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.domain.useragreement.usecase.SetLocalUserAgreementUseCase;
import works.jubilee.timetree.inputvalidators.PasswordFormConfigProvider;

public final class IntroSignInFragmentMembersInjector implements MembersInjector<SignInFragment> {
    /**
     * Supplies PasswordFormConfigProvider instances; each one is written to the fragment's
     * inputValidatorConfigProvider field.
     */
    private final Provider<PasswordFormConfigProvider> inputValidatorConfigProvider;

    private final Provider<EventLogger> eventLoggerProvider;

    private final Provider<AppNavigationStarter> appStarterProvider;

    private final Provider<CountryDetector> countryDetectorProvider;

    private final Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider;

    /**
     * Yields a CustomTabLauncher, stored in the fragment under the chromeCustomTabsLauncher name.
     */
    private final Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider;

    private final Provider<LocaleManager> localeManagerProvider;

    /**
     * Every argument is stored as given with no null check, so a null provider only fails later,
     * when injectMembers calls get() on it.
     */
    public IntroSignInFragmentMembersInjector(
            Provider<PasswordFormConfigProvider> inputValidatorConfigProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppNavigationStarter> appStarterProvider,
            Provider<CountryDetector> countryDetectorProvider,
            Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider,
            Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider,
            Provider<LocaleManager> localeManagerProvider) {
        this.inputValidatorConfigProvider = inputValidatorConfigProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.appStarterProvider = appStarterProvider;
        this.countryDetectorProvider = countryDetectorProvider;
        this.setLocalUserAgreementUseCaseProvider = setLocalUserAgreementUseCaseProvider;
        this.chromeCustomTabsLauncherProvider = chromeCustomTabsLauncherProvider;
        this.localeManagerProvider = localeManagerProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor, returned as the
     * MembersInjector interface.
     */
    public static MembersInjector<SignInFragment> create(
            Provider<PasswordFormConfigProvider> inputValidatorConfigProvider,
            Provider<EventLogger> eventLoggerProvider,
            Provider<AppNavigationStarter> appStarterProvider,
            Provider<CountryDetector> countryDetectorProvider,
            Provider<SetLocalUserAgreementUseCase> setLocalUserAgreementUseCaseProvider,
            Provider<CustomTabLauncher> chromeCustomTabsLauncherProvider,
            Provider<LocaleManager> localeManagerProvider) {
        return new IntroSignInFragmentMembersInjector(inputValidatorConfigProvider, eventLoggerProvider, appStarterProvider, countryDetectorProvider, setLocalUserAgreementUseCaseProvider, chromeCustomTabsLauncherProvider, localeManagerProvider);
    }

    @Override
    public void injectMembers(SignInFragment instance) {
        // Each value is fetched just before its setter runs, so whether fragments share an
        // instance depends on how each provider is scoped, not on this class.
        injectInputValidatorConfigProvider(instance, inputValidatorConfigProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectAppStarter(instance, appStarterProvider.get());
        injectCountryDetector(instance, countryDetectorProvider.get());
        injectSetLocalUserAgreementUseCase(instance, setLocalUserAgreementUseCaseProvider.get());
        injectChromeCustomTabsLauncher(instance, chromeCustomTabsLauncherProvider.get());
        injectLocaleManager(instance, localeManagerProvider.get());
    }

    public static void injectInputValidatorConfigProvider(SignInFragment instance,
                                                          PasswordFormConfigProvider inputValidatorConfigProvider) {
        // Every setter here is a plain field write, so each target field in SignInFragment must be
        // non-private and non-final for this class to compile.
        instance.inputValidatorConfigProvider = inputValidatorConfigProvider;
    }

    public static void injectEventLogger(SignInFragment instance, EventLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectAppStarter(SignInFragment instance,
                                        AppNavigationStarter appNavigationStarter) {
        // The AppNavigationStarter goes into the fragment's appStarter field, matching the
        // appStarterProvider name rather than the type name.
        instance.appStarter = appNavigationStarter;
    }

    public static void injectCountryDetector(SignInFragment instance,
                                             CountryDetector countryDetector) {
        instance.countryDetector = countryDetector;
    }

    public static void injectSetLocalUserAgreementUseCase(
            SignInFragment instance,
            SetLocalUserAgreementUseCase setLocalUserAgreementUseCase) {
        instance.setLocalUserAgreementUseCase = setLocalUserAgreementUseCase;
    }

    public static void injectChromeCustomTabsLauncher(SignInFragment instance,
                                                      CustomTabLauncher customTabLauncher) {
        // The value keeps its CustomTabLauncher type but is stored under chromeCustomTabsLauncher.
        instance.chromeCustomTabsLauncher = customTabLauncher;
    }

    public static void injectLocaleManager(SignInFragment instance,
                                           LocaleManager localeManager) {
        // Last of the seven assignments that injectMembers makes for each call.
        instance.localeManager = localeManager;
    }
}
