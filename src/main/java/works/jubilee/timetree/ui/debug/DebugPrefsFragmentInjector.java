/*
 * Declares one method that injects dependencies into a given DebugPreferencesFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugPrefsFragmentInjector {
    void injectDebugPrefsFragment(DebugPreferencesFragment fragment);
}
