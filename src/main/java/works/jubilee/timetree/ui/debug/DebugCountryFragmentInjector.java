package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of the debug country page (CountryDebugPreferences, the
 * copy DebugActivity opens).
 */
public interface DebugCountryFragmentInjector {
  void injectDebugCountryFragment(CountryDebugPreferences debugCountryFragment);
}
