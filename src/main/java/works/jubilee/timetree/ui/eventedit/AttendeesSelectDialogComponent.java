package works.jubilee.timetree.ui.eventedit;

/**
 * Component view that injects an AttendeesDialogFragment's members.
 */
public interface AttendeesSelectDialogComponent {
  /**
   * Injects the injectable members of {@link AttendeesDialogFragment}.
   */
  void injectAttendeesSelectDialogFragment(AttendeesDialogFragment fragment);
}
