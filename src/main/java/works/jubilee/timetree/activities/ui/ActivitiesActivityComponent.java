/*
 * Single-method contract that InjectableAppCompatActivity casts its generated component to, in
 * order to inject an ActivitiesActivity.
 */
package works.jubilee.timetree.activities.ui;

public interface ActivitiesActivityComponent {
  void injectActivitiesActivity(ActivitiesActivity activity);
}
