/*
 * Fills the countryDetector and sharedPreferencesHelper fields of a DebugCountryFragment from two
 * Providers held by the injector. injectMembers asks each Provider for a value and passes it to a
 * static setter that does one plain assignment.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.core.countrydetector.CountryDetector;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;

import zm.b_2;

public final class CountryFragmentMembersInjector implements b_2<DebugCountryFragment> {
  private final Provider<CountryDetector> countryDetectorProvider;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  public CountryFragmentMembersInjector(Provider<CountryDetector> countryDetectorProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider) {
    this.countryDetectorProvider = countryDetectorProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Returns a new injector built from the two Providers, typed as b_2 of DebugCountryFragment
   * rather than as this class.
   */
  public static b_2<DebugCountryFragment> create(
      Provider<CountryDetector> countryDetectorProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider) {
    return new CountryFragmentMembersInjector(countryDetectorProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(DebugCountryFragment instance) {
    // get() runs once per call, so each injected fragment receives whatever its Provider returns
    // at that moment. The detector is set before the preferences.
    injectCountryDetector(instance, countryDetectorProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  public static void injectCountryDetector(DebugCountryFragment instance,
      CountryDetector countryDetector) {
    instance.countryDetector = countryDetector;
  }

  public static void injectSharedPreferencesHelper(DebugCountryFragment instance,
      VersionedSharedPreferences sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
