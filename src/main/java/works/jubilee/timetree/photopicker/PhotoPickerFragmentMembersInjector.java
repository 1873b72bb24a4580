/*
 * Fills the cropImageRequestFactory field of a PhotoPickerFragment. The static setter writes the
 * field directly. injectMembers asks the provider for a value on each call and passes it to that
 * setter.
 */
package works.jubilee.timetree.photopicker;

import javax.inject.Provider;

public final class PhotoPickerFragmentMembersInjector implements zm.b_2<PhotoPickerFragment> {
    private final Provider<CropImageRequest.Factory> cropImageRequestFactoryProvider;

    public PhotoPickerFragmentMembersInjector(
            Provider<CropImageRequest.Factory> cropImageRequestFactoryProvider) {
        this.cropImageRequestFactoryProvider = cropImageRequestFactoryProvider;
    }

    public static zm.b_2<PhotoPickerFragment> create(
            Provider<CropImageRequest.Factory> cropImageRequestFactoryProvider) {
        return new PhotoPickerFragmentMembersInjector(cropImageRequestFactoryProvider);
    }

    public static void injectCropImageRequestFactory(PhotoPickerFragment instance,
                                                     CropImageRequest.Factory cropImageRequestFactory) {
        // Plain field write. No provider is involved, so callers can set a specific factory.
        instance.cropImageRequestFactory = cropImageRequestFactory;
    }

    @Override
    public void injectMembers(PhotoPickerFragment instance) {
        // get is called on every injection, so whether instances share a factory depends on the
        // provider.
        injectCropImageRequestFactory(instance, cropImageRequestFactoryProvider.get());
    }
}
