/*
 * Declares the single method through which a component injects a
 * DebugIncomingBirthdayListBottomSheetFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugIncomingBirthdayListBottomSheetFragmentInjector {
  void injectDebugIncomingBirthdayListBottomSheetFragment(
      DebugIncomingBirthdayListBottomSheetFragment fragment);
}
