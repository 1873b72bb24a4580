/*
 * Declares the injection entry point that BaseLicensesActivity.inject calls on the generated
 * component.
 */
package works.jubilee.timetree.licenses.view;

public interface LicensesActivityComponent {
  void injectLicensesActivity(LicensesActivity activity);
}
