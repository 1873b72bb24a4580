/*
 * get() pulls a NorroTiaStoreLocalDataStore from its provider and returns what
 * DataStoreModule.providesNorroTiaStoreLocalDataSource builds from it, failing with
 * NullPointerException on a null result. create() and the constructor only record the module and
 * provider, so the store is not requested until get() is called.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaStoreLocalDataStore;

/**
 * Takes the same NorroTiaStoreLocalDataStore type as
 * NorroTiaInterestedLocalDataSourceFactory but routes it through a different module method.
 */
public final class NorroTiaStoreLocalDataSourceFactory
        implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Supplies the store on demand, and each get() makes a new request to it.
   */
  private final Provider<NorroTiaStoreLocalDataStore>
      norroTiaStoreLocalDataSourceProvider;

  public NorroTiaStoreLocalDataSourceFactory(
      DataStoreModule module,
      Provider<NorroTiaStoreLocalDataStore> norroTiaStoreLocalDataSourceProvider) {
    this.module = module;
    this.norroTiaStoreLocalDataSourceProvider =
        norroTiaStoreLocalDataSourceProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Delegates to the static helper so that the null check lives in one place for both entry
    // points.
    return providesNorroTiaStoreLocalDataSource(
        module, norroTiaStoreLocalDataSourceProvider.get());
  }

  public static NorroTiaStoreLocalDataSourceFactory create(
      DataStoreModule module,
      Provider<NorroTiaStoreLocalDataStore> norroTiaStoreLocalDataSourceProvider) {
    return new NorroTiaStoreLocalDataSourceFactory(
        module, norroTiaStoreLocalDataSourceProvider);
  }

  public static VersionedDataStore providesNorroTiaStoreLocalDataSource(
      DataStoreModule instance,
      NorroTiaStoreLocalDataStore norroTiaStoreLocalDataSource) {
    // Direct callers of this static method get the same null rejection as callers of get().
    return Preconditions.checkNotNullFromProvides(
        instance.providesNorroTiaStoreLocalDataSource(
            norroTiaStoreLocalDataSource));
  }
}
