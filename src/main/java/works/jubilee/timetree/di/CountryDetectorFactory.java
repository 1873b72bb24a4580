/*
 * Produces the CountryDetector binding. get() resolves SharedPreferencesHelper,
 * DefaultCountryDetector and BuildConfigValues from providers and hands all three to
 * AppModule.providesCountryDetector. The DefaultCountryDetector comes in only as an argument, so
 * the module method alone decides which CountryDetector is returned. Each get() call repeats both
 * the resolution and the module call.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.countrydetector.DefaultCountryDetector;

import app.config3.BuildConfigValues;
import app.prefs.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CountryDetectorFactory implements Factory<CountryDetector> {
  private final AppModule module;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Supplies the concrete detector that the module receives; whether the module returns it is
   * decided inside providesCountryDetector.
   */
  private final Provider<DefaultCountryDetector> countryDetectorImplProvider;

  /**
   * Resolved on every get(), together with the other two providers.
   */
  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public CountryDetectorFactory(AppModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DefaultCountryDetector> countryDetectorImplProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    this.module = module;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.countryDetectorImplProvider = countryDetectorImplProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public CountryDetector get() {
    // All three providers are called before the module method, in the order the parameters are
    // listed.
    return providesCountryDetector(module, sharedPreferencesHelperProvider.get(), countryDetectorImplProvider.get(), buildConfigFieldsProvider.get());
  }

  /**
   * Static entry used by generated code; it only stores the providers and resolves none of them.
   */
  public static CountryDetectorFactory create(AppModule module,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<DefaultCountryDetector> countryDetectorImplProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new CountryDetectorFactory(module, sharedPreferencesHelperProvider, countryDetectorImplProvider, buildConfigFieldsProvider);
  }

  /**
   * Callable without a factory instance; a null from the module throws NullPointerException.
   */
  public static CountryDetector providesCountryDetector(AppModule module,
      SharedPreferencesHelper sharedPreferencesHelper, DefaultCountryDetector countryDetectorImpl,
      BuildConfigValues buildConfigFields) {
    return Preconditions.checkNotNullFromProvides(module.providesCountryDetector(sharedPreferencesHelper, countryDetectorImpl, buildConfigFields));
  }
}
