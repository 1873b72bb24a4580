/*
 * Declares the hook that fills an EventMembersDialogFragment's injected fields.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface AttendeeListDialogFragmentComponent {
  void injectAttendeeListDialogFragment(EventMembersDialogFragment fragment);
}
