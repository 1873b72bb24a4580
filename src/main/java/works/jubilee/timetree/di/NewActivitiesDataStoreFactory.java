package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes NewActivitiesDataStore as VersionedDataStore through DataStoreModule, alongside the
 * other store factories.
 */
public final class NewActivitiesDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<NewActivitiesDataStore> newActivitiesDataStoreProvider;

  public NewActivitiesDataStoreFactory(
      DataStoreModule module,
      g_2<NewActivitiesDataStore> newActivitiesDataStoreProvider) {
    this.module = module;
    this.newActivitiesDataStoreProvider = newActivitiesDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The store is obtained from its provider on every get(), then handed to the module.
    return providesNewActivitiesDataStore(module, newActivitiesDataStoreProvider.get());
  }

  public static NewActivitiesDataStoreFactory create(
      DataStoreModule module,
      g_2<NewActivitiesDataStore> newActivitiesDataStoreProvider) {
    return new NewActivitiesDataStoreFactory(module, newActivitiesDataStoreProvider);
  }

  public static VersionedDataStore providesNewActivitiesDataStore(
      DataStoreModule instance, NewActivitiesDataStore newActivitiesDataStore) {
    return f_2.checkNotNullFromProvides(
        instance.providesNewActivitiesDataStore(newActivitiesDataStore));
  }
}
