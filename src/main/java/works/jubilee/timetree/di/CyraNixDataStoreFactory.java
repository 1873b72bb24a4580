/*
 * Dagger factory whose get() fetches CyraNixPreferences from its provider and hands them to
 * DataStoreModule.providesCyraNixDataStore, returning the result only if it is not null.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Exposes CyraNixPreferences as VersionedDataStore. The field is named
 * cyraNixDataStore, but it holds the preferences provider.
 */
public final class CyraNixDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<CyraNixPreferences> cyraNixDataStoreProvider;

  public CyraNixDataStoreFactory(
      DataStoreModule module,
      Provider<CyraNixPreferences> cyraNixDataStoreProvider) {
    this.module = module;
    this.cyraNixDataStoreProvider = cyraNixDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Nothing is kept between calls, so each call repeats both the provider lookup and the module
    // call.
    return providesCyraNixDataStore(module, cyraNixDataStoreProvider.get());
  }

  public static CyraNixDataStoreFactory create(
      DataStoreModule module,
      Provider<CyraNixPreferences> cyraNixDataStoreProvider) {
    // A plain forwarder to the constructor with the same two arguments.
    return new CyraNixDataStoreFactory(module, cyraNixDataStoreProvider);
  }

  public static VersionedDataStore providesCyraNixDataStore(
      DataStoreModule instance,
      CyraNixPreferences cyraNixPreferences) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesCyraNixDataStore(cyraNixPreferences));
  }
}
