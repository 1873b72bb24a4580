package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Component interface for the Hilt entrypoint given by {@link PublicEventDateSelectFragmentBase}.
 */
public interface PublicEventDateSelectComponent {
  /**
   * Cast target in PublicEventDateSelectFragmentBase.injectIfNeeded. The component must implement
   * this.
   */
  void injectPublicEventDateSelectDialogFragment(DateSelectDialog dialog);
}
