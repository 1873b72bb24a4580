/*
 * Declares one method that fills the injected members of a LabelSelectionDialogFragment.
 */
package works.jubilee.timetree.ui.common;

public interface LabelPickerDialogFragmentInjector {
    void injectLabelPickerDialogFragment(LabelSelectionDialogFragment fragment);
}
