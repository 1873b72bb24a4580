/*
 * A component implementing this injects a MonthlyEventFontSizeDialog through
 * injectMonthlyEventFontSizeSelectDialogFragment.
 */
package works.jubilee.timetree.ui.globalsetting;

public interface MonthlyEventFontSizeSelectDialogFragmentInjector {
  void injectMonthlyEventFontSizeSelectDialogFragment(
      MonthlyEventFontSizeDialog monthlyEventFontSizeDialog);
}
