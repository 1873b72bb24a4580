/*
 * Dagger factory that resolves an AdsDataStore and passes it through
 * DataStoreModule.providesAdsDataStore to yield a VersionedDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.adsdatastore.di.AdsDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AdsDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<AdsDataStore> adsDataStoreProvider;

  public AdsDataStoreFactory(
      DataStoreModule module, Provider<AdsDataStore> adsDataStoreProvider) {
    this.module = module;
    this.adsDataStoreProvider = adsDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Resolves the provider and reruns the module method on every call. Nothing is cached here, so
    // any reuse of instances depends on the provider.
    return providesAdsDataStore(module, adsDataStoreProvider.get());
  }

  public static AdsDataStoreFactory create(
      DataStoreModule module, Provider<AdsDataStore> adsDataStoreProvider) {
    return new AdsDataStoreFactory(module, adsDataStoreProvider);
  }

  public static VersionedDataStore providesAdsDataStore(
      DataStoreModule instance, AdsDataStore adsDataStore) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAdsDataStore(adsDataStore));
  }
}
