package works.jubilee.timetree.ui.common;

/**
 * Implemented by a component that fills a TimeSelectDialog's injected fields (the fragment the
 * name refers to is TimeSelectDialog, as InjectableBottomSheetFragment and the component pass it).
 */
public interface TimeSelectDialogFragmentInjector {
  void injectTimeSelectDialogFragment(TimeSelectDialog fragment);
}
