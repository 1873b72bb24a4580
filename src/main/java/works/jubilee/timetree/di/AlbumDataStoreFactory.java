package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.album.data.AlbumDataStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes AlbumDataStore as VersionedDataStore through DataStoreModule. Several sibling factories
 * bind other stores to the same type.
 */
public final class AlbumDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<AlbumDataStore> albumDataStoreProvider;

  public AlbumDataStoreFactory(
      DataStoreModule module, g_2<AlbumDataStore> albumDataStoreProvider) {
    this.module = module;
    this.albumDataStoreProvider = albumDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The album store is fetched fresh from its provider on each get().
    return providesAlbumDataStore(module, albumDataStoreProvider.get());
  }

  public static AlbumDataStoreFactory create(
      DataStoreModule module, g_2<AlbumDataStore> albumDataStoreProvider) {
    return new AlbumDataStoreFactory(module, albumDataStoreProvider);
  }

  public static VersionedDataStore providesAlbumDataStore(
      DataStoreModule instance, AlbumDataStore albumDataStore) {
    return f_2.checkNotNullFromProvides(instance.providesAlbumDataStore(albumDataStore));
  }
}
