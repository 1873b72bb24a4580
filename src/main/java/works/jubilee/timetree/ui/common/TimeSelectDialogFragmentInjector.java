package works.jubilee.timetree.ui.common;

/**
 * Implemented by a component that fills a TimeSelectDialogFragment's injected fields.
 */
public interface TimeSelectDialogFragmentInjector {
  void injectTimeSelectDialogFragment(TimeSelectDialogFragment fragment);
}
