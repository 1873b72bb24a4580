/*
 * Declares the entry point that injects a DebugAppScreensFragment's dependencies.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugAppScreensFragmentInjector {

    void injectDebugAppScreensFragment(DebugAppScreensFragment fragment);
}
