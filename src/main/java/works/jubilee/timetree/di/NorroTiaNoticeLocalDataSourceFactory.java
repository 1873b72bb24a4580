/*
 * Wraps a NoticeLocalDataSource as a VersionedDataStore. get() fetches the source from its
 * provider and hands it to DataStoreModule.providesNorroTiaNoticeLocalDataSource, returning that
 * result if it is not null. Unlike the two NorroTia store factories, this one takes a
 * NoticeLocalDataSource rather than a NorroTiaStoreLocalDataStore.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.NoticeLocalDataSource;

public final class NorroTiaNoticeLocalDataSourceFactory
        implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Consulted once per get(), while the module instance stays fixed for the factory's lifetime.
   */
  private final Provider<NoticeLocalDataSource> norroTiaNoticeLocalDataSourceProvider;

  public NorroTiaNoticeLocalDataSourceFactory(
      DataStoreModule module,
      Provider<NoticeLocalDataSource> norroTiaNoticeLocalDataSourceProvider) {
    this.module = module;
    this.norroTiaNoticeLocalDataSourceProvider =
        norroTiaNoticeLocalDataSourceProvider;
  }

  @Override
  public VersionedDataStore get() {
    return providesNorroTiaNoticeLocalDataSource(
        module, norroTiaNoticeLocalDataSourceProvider.get());
  }

  public static NorroTiaNoticeLocalDataSourceFactory create(
      DataStoreModule module,
      Provider<NoticeLocalDataSource> norroTiaNoticeLocalDataSourceProvider) {
    return new NorroTiaNoticeLocalDataSourceFactory(
        module, norroTiaNoticeLocalDataSourceProvider);
  }

  public static VersionedDataStore providesNorroTiaNoticeLocalDataSource(
      DataStoreModule instance,
      NoticeLocalDataSource norroTiaNoticeLocalDataSource) {
    // The module's result is rejected with NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNorroTiaNoticeLocalDataSource(
            norroTiaNoticeLocalDataSource));
  }
}
