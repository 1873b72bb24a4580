package works.jubilee.timetree.ui.publiceventcreate;

/**
 * Component interface for the Hilt entrypoint given by {@link PublicEventTimeSelectDialogFragmentBase}.
 */
public interface PublicEventTimeSelectComponent {
  /**
   * Cast target in PublicEventTimeSelectDialogFragmentBase.injectIfNeeded. The component must
   * implement this.
   */
  void injectPublicEventTimeSelectModalSheetDialog(PublicEventTimeSelectFragment dialog);
}
