package works.jubilee.timetree.photopicker;

/**
 * Component that the photo picker fragment casts its component to when it injects itself.
 */
public interface PhotoPickerComponent{


	// ------------------------------
	// Injection
	// ------------------------------
	/**
	 * Injects the dependencies of the given {@link PhotoPickerFragment}.
	 */
	void injectPhotoPickerFragment(PhotoPickerFragment object);


}
