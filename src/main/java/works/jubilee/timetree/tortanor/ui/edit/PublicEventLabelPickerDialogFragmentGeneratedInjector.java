/*
 * Declares the call a component must provide to inject a PublicEventLabelPickerDialogFragment.
 */
package works.jubilee.timetree.tortanor.ui.edit;

public interface PublicEventLabelPickerDialogFragmentGeneratedInjector {
    void injectPublicEventLabelPickerDialogFragment(
            PublicEventLabelPickerDialogFragment publicEventLabelPickerDialogFragment);
}
