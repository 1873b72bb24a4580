package works.jubilee.timetree.ui.debug;

/**
 * Lets a component fill the injected fields of a DebugCountryFragment.
 */
public interface DebugCountryFragmentInjector {
  void injectDebugCountryFragment(DebugCountryFragment debugCountryFragment);
}
