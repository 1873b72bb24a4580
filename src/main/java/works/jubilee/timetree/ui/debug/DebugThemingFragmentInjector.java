/*
 * Lets a component inject members into a DebugThemingPreferencesFragment through one method.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugThemingFragmentInjector {
  void injectDebugThemingFragment(DebugThemingPreferencesFragment debugThemingPreferencesFragment);
}
