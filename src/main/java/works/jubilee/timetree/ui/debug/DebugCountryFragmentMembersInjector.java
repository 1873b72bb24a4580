/*
 * Fills the country detector and preferences helper of a DebugCountryFragment. injectMembers takes
 * one value from each stored provider and assigns it through the matching static setter. The two
 * setters are independent, so their order does not matter.
 */
package works.jubilee.timetree.ui.debug;

import app.prefs.SharedPreferencesHelper;

import works.jubilee.timetree.core.countrydetector.CountryDetector;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class DebugCountryFragmentMembersInjector implements MembersInjector<DebugCountryFragment> {
  private final Provider<CountryDetector> countryDetectorProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  /**
   * Keeps the two providers for reuse across every fragment later injected.
   */
  public DebugCountryFragmentMembersInjector(Provider<CountryDetector> countryDetectorProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    this.countryDetectorProvider = countryDetectorProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  public static MembersInjector<DebugCountryFragment> create(
      Provider<CountryDetector> countryDetectorProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider) {
    return new DebugCountryFragmentMembersInjector(countryDetectorProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(DebugCountryFragment instance) {
    // Both get calls happen on each injectMembers call, so injecting a second fragment asks the
    // providers again.
    injectCountryDetector(instance, countryDetectorProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Assigns the field directly, and a null value is stored as is with no check.
   */
  public static void injectCountryDetector(DebugCountryFragment instance,
      CountryDetector countryDetector) {
    instance.countryDetector = countryDetector;
  }

  public static void injectSharedPreferencesHelper(DebugCountryFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
