/*
 * Resolves a NorroTiaStoreLocalDataStore from its provider on each get() and returns whatever
 * DataStoreModule.providesNorroTiaInterestedLocalDataSource makes of it, after a null check. The
 * constructor and create() only store the module and provider, so no store is requested until
 * get() runs.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore;

/**
 * Wraps a NorroTiaStoreLocalDataStore as a VersionedDataStore through the module.
 * NorroTiaStoreLocalDataSourceFactory takes the same store type and differs only in which
 * module method it calls.
 */
public final class NorroTiaInterestedLocalDataSourceFactory
        implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Typed as the general store class, so callers must supply a NorroTiaStoreLocalDataStore
   * provider here.
   */
  private final Provider<NorroTiaStoreLocalDataStore>
      norroTiaInterestedLocalDataSourceProvider;

  public NorroTiaInterestedLocalDataSourceFactory(
      DataStoreModule module,
      Provider<NorroTiaStoreLocalDataStore> norroTiaInterestedLocalDataSourceProvider) {
    this.module = module;
    this.norroTiaInterestedLocalDataSourceProvider =
        norroTiaInterestedLocalDataSourceProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The module instance is reused across calls; only the store comes from the provider each
    // time.
    return providesNorroTiaInterestedLocalDataSource(
        module, norroTiaInterestedLocalDataSourceProvider.get());
  }

  public static NorroTiaInterestedLocalDataSourceFactory create(
      DataStoreModule module,
      Provider<NorroTiaStoreLocalDataStore> norroTiaInterestedLocalDataSourceProvider) {
    return new NorroTiaInterestedLocalDataSourceFactory(
        module, norroTiaInterestedLocalDataSourceProvider);
  }

  public static VersionedDataStore providesNorroTiaInterestedLocalDataSource(
      DataStoreModule instance,
      NorroTiaStoreLocalDataStore norroTiaInterestedLocalDataSource) {
    // A null return from the module throws NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNorroTiaInterestedLocalDataSource(
            norroTiaInterestedLocalDataSource));
  }
}
