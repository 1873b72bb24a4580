package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.adsdatastore.di.AdsDataStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * One of several factories here that expose a specific store as VersionedDataStore. This one takes
 * AdsDataStore.
 */
public final class AdsDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<AdsDataStore> adsDataStoreProvider;

  public AdsDataStoreFactory(
      DataStoreModule module, g_2<AdsDataStore> adsDataStoreProvider) {
    this.module = module;
    this.adsDataStoreProvider = adsDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // AdsDataStore is resolved before the module runs, on every call.
    return providesAdsDataStore(module, adsDataStoreProvider.get());
  }

  public static AdsDataStoreFactory create(
      DataStoreModule module, g_2<AdsDataStore> adsDataStoreProvider) {
    return new AdsDataStoreFactory(module, adsDataStoreProvider);
  }

  public static VersionedDataStore providesAdsDataStore(
      DataStoreModule instance, AdsDataStore adsDataStore) {
    return f_2.checkNotNullFromProvides(instance.providesAdsDataStore(adsDataStore));
  }
}
