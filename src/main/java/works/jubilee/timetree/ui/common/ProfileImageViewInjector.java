package works.jubilee.timetree.ui.common;

/**
 * Injects dependencies into a {@link ProfileImageView}.
 */
public interface ProfileImageViewInjector {
  /**
   * Sets fields on a view that already exists; it does not create one.
   */
  void injectProfileImageView(ProfileImageView profileImageView);
}
