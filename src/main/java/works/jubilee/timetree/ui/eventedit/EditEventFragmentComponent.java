package works.jubilee.timetree.ui.eventedit;

/**
 * Component view that injects an EventEditFragment's members.
 */
public interface EditEventFragmentComponent {
  /**
   * Injects the injectable members of {@link EventEditFragment}.
   */
  void injectEditEventFragment(EventEditFragment fragment);
}
