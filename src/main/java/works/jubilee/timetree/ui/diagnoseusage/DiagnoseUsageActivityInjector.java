/*
 * Lets a component inject members into a DiagnoseUsageActivity through one method.
 */
package works.jubilee.timetree.ui.diagnoseusage;

public interface DiagnoseUsageActivityInjector {
  void injectDiagnoseUsageActivity(DiagnoseUsageActivity diagnoseUsageActivity);
}
