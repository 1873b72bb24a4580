package works.jubilee.timetree.ui.locationpicker;

/**
 * Injects the members of {@link LocationPickerFragment}.
 */
public interface LocationPickerFragmentInjector {
  /**
   * The component from generatedComponent implements this. It is called at most once per fragment.
   */
  void injectLocationPickerFragment(LocationPickerFragment locationPickerFragment);
}
