package works.jubilee.timetree.tortanor.ui.edit;

/**
 * Component that the label picker fragment casts its component to when it injects itself.
 */
public interface PublicEventLabelPickerComponent{


	// ------------------------------
	// Injection
	// ------------------------------
	/**
	 * Injects the dependencies of the given {@link PublicEventLabelPickerDialogFragment}.
	 */
	void injectPublicEventLabelPickerDialogFragment(PublicEventLabelPickerDialogFragment object);


}
