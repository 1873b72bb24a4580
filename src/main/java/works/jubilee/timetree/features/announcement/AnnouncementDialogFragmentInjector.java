/*
 * Declares the single hook a component uses to inject the members of an
 * AnnouncementDialogFragment.
 */
package works.jubilee.timetree.features.announcement;

public interface AnnouncementDialogFragmentInjector {
  void injectAnnouncementDialogFragment(AnnouncementDialogFragment fragment);
}
