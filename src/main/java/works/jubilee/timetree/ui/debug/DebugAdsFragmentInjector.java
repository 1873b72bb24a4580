/*
 * Declares one method that injects dependencies into a given DebugAdsFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugAdsFragmentInjector {
    void injectDebugAdsFragment(DebugAdsFragment fragment);
}
