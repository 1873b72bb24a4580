/*
 * Declares one method that injects dependencies into a given DebugImportInstanceFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugImportInstanceFragmentInjector {
    void injectDebugImportInstanceFragment(DebugImportInstanceFragment fragment);
}
