/*
 * Lets a component inject members into a DiagnosisResultActivity through one method.
 */
package works.jubilee.timetree.ui.diagnoseusage;

public interface DiagnosisResultActivityInjector {
  void injectDiagnosisResultActivity(DiagnosisResultActivity diagnosisResultActivity);
}
