/*
 * Dagger factory in which each get() fetches TortaNorPreferences and returns what
 * DataStoreModule.providesTortaNorDataStore builds from them.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.di.TortaNorPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes TortaNorPreferences as VersionedDataStore. It mirrors the official calendar factory
 * but takes the event preferences type.
 */
public final class TortaNorDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<TortaNorPreferences> tortaNorDataStoreProvider;

  public TortaNorDataStoreFactory(
      DataStoreModule module,
      Provider<TortaNorPreferences> tortaNorDataStoreProvider) {
    this.module = module;
    this.tortaNorDataStoreProvider = tortaNorDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // No result is cached, so every call asks the provider and the module again.
    return providesTortaNorDataStore(module, tortaNorDataStoreProvider.get());
  }

  public static TortaNorDataStoreFactory create(
      DataStoreModule module,
      Provider<TortaNorPreferences> tortaNorDataStoreProvider) {
    // Plain forwarder to the constructor.
    return new TortaNorDataStoreFactory(module, tortaNorDataStoreProvider);
  }

  public static VersionedDataStore providesTortaNorDataStore(
      DataStoreModule instance, TortaNorPreferences tortaNorPreferences) {
    // A null from the module is turned into a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.providesTortaNorDataStore(tortaNorPreferences));
  }
}
