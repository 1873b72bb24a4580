/*
 * Declares the call a component must provide to inject a PhotoPickerFragment.
 */
package works.jubilee.timetree.photopicker;

public interface PhotoPickerFragmentGeneratedInjector {
    void injectPhotoPickerFragment(PhotoPickerFragment photoPickerFragment);
}
