/*
 * Declares the component method that injects a VersionInfoActivity's fields.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface VersionInfoActivityComponent {
  void injectVersionInfoActivity(VersionInfoActivity activity);
}
