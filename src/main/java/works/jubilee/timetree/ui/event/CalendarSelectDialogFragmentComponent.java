package works.jubilee.timetree.ui.event;

/**
 * Interface for injecting into {@link SelectCalendarDialogFragment}.
 */
public interface CalendarSelectDialogFragmentComponent {
  /**
   * BaseCalendarSelectDialogFragment.injectMembersOnce calls this on the first attach.
   */
  void injectCalendarSelectDialogFragment(SelectCalendarDialogFragment selectCalendarDialogFragment);
}
