package works.jubilee.timetree.di;

import photopicker.PhotoPickerPreferences;
import works.jubilee.timetree.core.datastore.VersionedDataStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes PhotoPickerPreferences as VersionedDataStore. The field is named
 * customPhotoPickerDataStore, but it holds a PhotoPickerPreferences provider.
 */
public final class CustomPhotoPickerDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<PhotoPickerPreferences> customPhotoPickerDataStoreProvider;

  public CustomPhotoPickerDataStoreFactory(
      DataStoreModule module,
      g_2<PhotoPickerPreferences> customPhotoPickerDataStoreProvider) {
    this.module = module;
    this.customPhotoPickerDataStoreProvider = customPhotoPickerDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The preferences are fetched from their provider on every get().
    return providesCustomPhotoPickerDataStore(module, customPhotoPickerDataStoreProvider.get());
  }

  public static CustomPhotoPickerDataStoreFactory create(
      DataStoreModule module,
      g_2<PhotoPickerPreferences> customPhotoPickerDataStoreProvider) {
    return new CustomPhotoPickerDataStoreFactory(module, customPhotoPickerDataStoreProvider);
  }

  /**
   * Static entry point that needs only the module and the preferences.
   */
  public static VersionedDataStore providesCustomPhotoPickerDataStore(
      DataStoreModule instance, PhotoPickerPreferences photoPickerPreferences) {
    return f_2.checkNotNullFromProvides(
        instance.providesCustomPhotoPickerDataStore(photoPickerPreferences));
  }
}
