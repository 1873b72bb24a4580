/*
 * Declares one method that takes an AttendeeListDialog to be filled with dependencies.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface AttendeeListDialogFragmentInjector {
  void injectAttendeeListDialogFragment(AttendeeListDialog fragment);
}
