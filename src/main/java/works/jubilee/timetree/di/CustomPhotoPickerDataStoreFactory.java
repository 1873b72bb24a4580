/*
 * Dagger factory that passes PhotoPickerPreferences through
 * DataStoreModule.providesCustomPhotoPickerDataStore to expose them as a VersionedDataStore.
 */
package works.jubilee.timetree.di;

import photopicker.PhotoPickerPreferences;
import works.jubilee.timetree.core.datastore.VersionedDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CustomPhotoPickerDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider;

  public CustomPhotoPickerDataStoreFactory(
      DataStoreModule module,
      Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider) {
    this.module = module;
    this.customPhotoPickerDataStoreProvider = customPhotoPickerDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Resolves the preferences from the provider on each call, so the factory itself can be built
    // before any preferences object exists.
    return providesCustomPhotoPickerDataStore(module, customPhotoPickerDataStoreProvider.get());
  }

  public static CustomPhotoPickerDataStoreFactory create(
      DataStoreModule module,
      Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider) {
    // Same as calling the constructor with these arguments.
    return new CustomPhotoPickerDataStoreFactory(module, customPhotoPickerDataStoreProvider);
  }

  public static VersionedDataStore providesCustomPhotoPickerDataStore(
      DataStoreModule instance, PhotoPickerPreferences photoPickerPreferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesCustomPhotoPickerDataStore(photoPickerPreferences));
  }
}
