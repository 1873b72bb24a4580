/*
 * Dagger factory that wraps a NewActivitiesDataStore as a VersionedDataStore using
 * DataStoreModule.providesNewActivitiesDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NewActivitiesDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider;

  public NewActivitiesDataStoreFactory(
      DataStoreModule module,
      Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider) {
    this.module = module;
    this.newActivitiesDataStoreProvider = newActivitiesDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Fetches the store and invokes the module on every call. Any sharing of instances comes from
    // the provider, not from this class.
    return providesNewActivitiesDataStore(module, newActivitiesDataStoreProvider.get());
  }

  public static NewActivitiesDataStoreFactory create(
      DataStoreModule module,
      Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider) {
    // Equivalent to calling the constructor.
    return new NewActivitiesDataStoreFactory(module, newActivitiesDataStoreProvider);
  }

  public static VersionedDataStore providesNewActivitiesDataStore(
      DataStoreModule instance, NewActivitiesDataStore newActivitiesDataStore) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNewActivitiesDataStore(newActivitiesDataStore));
  }
}
