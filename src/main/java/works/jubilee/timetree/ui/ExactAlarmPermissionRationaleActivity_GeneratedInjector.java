/*
 * Declares the one method that injects an ExactAlarmPermissionRationaleActivity's dependencies.
 */
package works.jubilee.timetree.ui;

public interface ExactAlarmPermissionRationaleActivity_GeneratedInjector {
  void injectExactAlarmPermissionRationaleActivity(ExactAlarmPermissionRationaleActivity activity);
}
