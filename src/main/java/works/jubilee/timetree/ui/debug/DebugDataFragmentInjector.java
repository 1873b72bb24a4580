/*
 * Declares how a component sets fields on a DebugDataFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugDataFragmentInjector {
  void injectDebugDataFragment(DebugDataFragment debugDataFragment);
}
