/*
 * Fills three fields of an IntroActivity from providers given at construction: environment config,
 * locale manager and country detector. injectMembers() pulls a value from each provider and
 * assigns it through a matching public static setter. Those setters can also be used directly to
 * set a single field.
 */
package works.jubilee.timetree.ui.intro;

import javax.inject.Provider;

import app.buildconfig.EnvironmentConfig;

import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.locale.LocaleManager;

import dagger.MembersInjector;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
    private final Provider<EnvironmentConfig> environmentConfigProvider;
    private final Provider<LocaleManager> localeManagerProvider;
    private final Provider<CountryDetector> countryDetectorProvider;

    public IntroActivity_MembersInjector(Provider<EnvironmentConfig> environmentConfigProvider, Provider<LocaleManager> localeManagerProvider, Provider<CountryDetector> countryDetectorProvider) {
        this.environmentConfigProvider = environmentConfigProvider;
        this.localeManagerProvider = localeManagerProvider;
        this.countryDetectorProvider = countryDetectorProvider;
    }

    /**
     * Static factory that forwards the three providers unchanged to the constructor.
     */
    public static MembersInjector<IntroActivity> create(Provider<EnvironmentConfig> environmentConfigProvider, Provider<LocaleManager> localeManagerProvider, Provider<CountryDetector> countryDetectorProvider) {
        return new IntroActivity_MembersInjector(environmentConfigProvider, localeManagerProvider, countryDetectorProvider);
    }

    public static void injectCountryDetector(IntroActivity instance, CountryDetector countryDetector) {
        instance.countryDetector = countryDetector;
    }

    public static void injectEnvironmentConfig(IntroActivity instance, EnvironmentConfig environmentConfig) {
        instance.environmentConfig = environmentConfig;
    }

    public static void injectLocaleManager(IntroActivity instance, LocaleManager localeManager) {
        instance.localeManager = localeManager;
    }

    @Override
    public void injectMembers(IntroActivity instance) {
        // Assignment order is environment config, then locale manager, then country detector;
        // every call of injectMembers() calls get() once on each provider.
        injectEnvironmentConfig(instance, environmentConfigProvider.get());
        injectLocaleManager(instance, localeManagerProvider.get());
        injectCountryDetector(instance, countryDetectorProvider.get());
    }
}
