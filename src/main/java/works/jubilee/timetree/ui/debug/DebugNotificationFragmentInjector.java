/*
 * Declares how a component sets fields on a DebugNotificationFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugNotificationFragmentInjector {
  void injectDebugNotificationFragment(DebugNotificationFragment debugNotificationFragment);
}
