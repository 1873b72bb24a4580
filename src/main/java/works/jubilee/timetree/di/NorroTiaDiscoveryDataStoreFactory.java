package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.norrotia.discovery.data.NorroTiaDiscoveryPreferences;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes NorroTiaDiscoveryPreferences as VersionedDataStore. It is one of several factories
 * here that bind a preferences or store class to that shared type.
 */
public final class NorroTiaDiscoveryDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider;

  public NorroTiaDiscoveryDataStoreFactory(
      DataStoreModule module,
      g_2<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider) {
    this.module = module;
    this.norroTiaDiscoveryDataStoreProvider = norroTiaDiscoveryDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The discovery preferences are resolved on every get() before the module wraps them.
    return providesNorroTiaDiscoveryDataStore(
        module, norroTiaDiscoveryDataStoreProvider.get());
  }

  public static NorroTiaDiscoveryDataStoreFactory create(
      DataStoreModule module,
      g_2<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider) {
    return new NorroTiaDiscoveryDataStoreFactory(
        module, norroTiaDiscoveryDataStoreProvider);
  }

  /**
   * Static, so the binding can be built from only the module and the preferences.
   */
  public static VersionedDataStore providesNorroTiaDiscoveryDataStore(
      DataStoreModule instance,
      NorroTiaDiscoveryPreferences norroTiaDiscoveryPreferences) {
    return f_2.checkNotNullFromProvides(
        instance.providesNorroTiaDiscoveryDataStore(norroTiaDiscoveryPreferences));
  }
}
