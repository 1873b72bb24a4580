package works.jubilee.timetree.ui.profileedit;

/**
 * Component interface for the Hilt entrypoint given by {@link ProfileEditFragmentBase}.
 */
public interface ProfileEditFragmentComponent {
  /**
   * Cast target of generatedComponent() in ProfileEditFragmentBase. The component must implement
   * this, or the cast throws ClassCastException.
   */
  void injectProfileEditFragment(ProfileEditFragment fragment);
}
