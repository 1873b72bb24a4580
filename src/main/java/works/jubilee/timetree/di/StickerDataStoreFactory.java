/*
 * Turns StickerPreferences into a VersionedDataStore through
 * DataStoreModule.providesStickerDataStore. get() obtains the preferences from its provider each
 * time and returns the module's result after a null check.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import sticker.StickerPreferences;
import works.jubilee.timetree.core.datastore.VersionedDataStore;

public final class StickerDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Typed as Provider<StickerPreferences> although named for a data store; the module does the
   * conversion.
   */
  private final Provider<StickerPreferences> stickerDataStoreProvider;

  public StickerDataStoreFactory(DataStoreModule module,
      Provider<StickerPreferences> stickerDataStoreProvider) {
    this.module = module;
    this.stickerDataStoreProvider = stickerDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    return providesStickerDataStore(module, stickerDataStoreProvider.get());
  }

  /**
   * Only stores its arguments, and the provider is not queried until get().
   */
  public static StickerDataStoreFactory create(DataStoreModule module,
      Provider<StickerPreferences> stickerDataStoreProvider) {
    return new StickerDataStoreFactory(module, stickerDataStoreProvider);
  }

  public static VersionedDataStore providesStickerDataStore(DataStoreModule instance,
      StickerPreferences stickerDataStore) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesStickerDataStore(stickerDataStore));
  }
}
