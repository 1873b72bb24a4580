package works.jubilee.timetree.ui.eventedit;

/**
 * Component view that injects an EditEventActivity's members.
 */
public interface EditEventActivityComponent {
  /**
   * Injects the injectable members of {@link EditEventActivity}.
   */
  void injectEditEventActivity(EditEventActivity activity);
}
