/*
 * Dagger factory that turns the AlbumDataStore from its provider into a VersionedDataStore through
 * DataStoreModule.providesAlbumDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.album.data.AlbumDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlbumDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<AlbumDataStore> albumDataStoreProvider;

  public AlbumDataStoreFactory(
      DataStoreModule module, Provider<AlbumDataStore> albumDataStoreProvider) {
    this.module = module;
    this.albumDataStoreProvider = albumDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Each call fetches the store from the provider and calls the module again, and this class
    // keeps no result.
    return providesAlbumDataStore(module, albumDataStoreProvider.get());
  }

  public static AlbumDataStoreFactory create(
      DataStoreModule module, Provider<AlbumDataStore> albumDataStoreProvider) {
    // Only forwards both arguments to the constructor.
    return new AlbumDataStoreFactory(module, albumDataStoreProvider);
  }

  public static VersionedDataStore providesAlbumDataStore(
      DataStoreModule instance, AlbumDataStore albumDataStore) {
    // A null from the module method ends in a NullPointerException instead of being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.providesAlbumDataStore(albumDataStore));
  }
}
