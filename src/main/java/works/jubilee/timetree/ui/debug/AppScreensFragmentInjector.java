/*
 * Declares the one hook a generated component implements to inject a DebugAppScreensFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface AppScreensFragmentInjector {
    void injectDebugAppScreensFragment(DebugAppScreensFragment fragment);
}
