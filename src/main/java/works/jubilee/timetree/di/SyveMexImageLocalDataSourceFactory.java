/*
 * Wraps a WidgetImageDataStore as a VersionedDataStore. get() fetches it from the stored provider
 * and passes it to DataStoreModule.providesSyveMexImageLocalDataSource, returning the module's
 * result after a non-null check. The static helper performs that module call on its own for
 * callers that already hold the image store.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource.WidgetImageDataStore;

public final class SyveMexImageLocalDataSourceFactory
        implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Declared with the WidgetImageDataStore type, which is what the module method receives.
   */
  private final Provider<WidgetImageDataStore>
      syveMexImageLocalDataSourceProvider;

  public SyveMexImageLocalDataSourceFactory(
      DataStoreModule module,
      Provider<WidgetImageDataStore>
          syveMexImageLocalDataSourceProvider) {
    this.module = module;
    this.syveMexImageLocalDataSourceProvider =
        syveMexImageLocalDataSourceProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The provider is asked once per call, and the module instance stays the same.
    return providesSyveMexImageLocalDataSource(
        module, syveMexImageLocalDataSourceProvider.get());
  }

  public static SyveMexImageLocalDataSourceFactory create(
      DataStoreModule module,
      Provider<WidgetImageDataStore>
          syveMexImageLocalDataSourceProvider) {
    return new SyveMexImageLocalDataSourceFactory(
        module, syveMexImageLocalDataSourceProvider);
  }

  public static VersionedDataStore providesSyveMexImageLocalDataSource(
      DataStoreModule instance, WidgetImageDataStore syveMexImageLocalDataSource) {
    // A null from the module ends in NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesSyveMexImageLocalDataSource(
            syveMexImageLocalDataSource));
  }
}
