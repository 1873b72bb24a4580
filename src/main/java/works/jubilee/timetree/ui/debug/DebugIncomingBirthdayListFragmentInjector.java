/*
 * Declares the entry point that injects dependencies into a
 * DebugIncomingBirthdayListBottomSheetFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugIncomingBirthdayListFragmentInjector {

    void injectDebugIncomingBirthdayListBottomSheetFragment(DebugIncomingBirthdayListBottomSheetFragment fragment);
}
