/*
 * Dagger factory whose get() looks up NorroTiaDiscoveryPreferences and runs
 * DataStoreModule.providesNorroTiaDiscoveryDataStore on them, failing rather than returning null.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.norrotia.discovery.data.NorroTiaDiscoveryPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes NorroTiaDiscoveryPreferences as VersionedDataStore. It is one of several factories
 * here that bind a preferences or store class to that shared type.
 */
public final class NorroTiaDiscoveryDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider;

  public NorroTiaDiscoveryDataStoreFactory(
      DataStoreModule module,
      Provider<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider) {
    this.module = module;
    this.norroTiaDiscoveryDataStoreProvider = norroTiaDiscoveryDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The provider is not touched until this call. Because nothing is cached, it is touched again
    // on every later call.
    return providesNorroTiaDiscoveryDataStore(
        module, norroTiaDiscoveryDataStoreProvider.get());
  }

  public static NorroTiaDiscoveryDataStoreFactory create(
      DataStoreModule module,
      Provider<NorroTiaDiscoveryPreferences> norroTiaDiscoveryDataStoreProvider) {
    // Forwards both arguments unchanged to the constructor.
    return new NorroTiaDiscoveryDataStoreFactory(
        module, norroTiaDiscoveryDataStoreProvider);
  }

  public static VersionedDataStore providesNorroTiaDiscoveryDataStore(
      DataStoreModule instance,
      NorroTiaDiscoveryPreferences norroTiaDiscoveryPreferences) {
    // Lets callers that already have the preferences skip the provider. A null from the module
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNorroTiaDiscoveryDataStore(norroTiaDiscoveryPreferences));
  }
}
