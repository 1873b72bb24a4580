/*
 * Declares how a component sets fields on a DebugAnnouncementFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugAnnouncementFragmentInjector {
  void injectDebugAnnouncementFragment(DebugAnnouncementFragment debugAnnouncementFragment);
}
