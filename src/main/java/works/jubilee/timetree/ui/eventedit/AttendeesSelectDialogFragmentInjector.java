/*
 * Interface through which an AttendeesDialogFragment gets its dependencies injected.
 */
package works.jubilee.timetree.ui.eventedit;

public interface AttendeesSelectDialogFragmentInjector {
  void injectAttendeesSelectDialogFragment(AttendeesDialogFragment attendeesSelectDialogFragment);
}
