package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.di.CyraNixPreferences;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes CyraNixPreferences as VersionedDataStore. The field is named
 * cyraNixDataStore, but it holds the preferences provider.
 */
public final class CyraNixDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<CyraNixPreferences> cyraNixDataStoreProvider;

  public CyraNixDataStoreFactory(
      DataStoreModule module,
      g_2<CyraNixPreferences> cyraNixDataStoreProvider) {
    this.module = module;
    this.cyraNixDataStoreProvider = cyraNixDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The preferences are resolved on each call before the module wraps them.
    return providesCyraNixDataStore(module, cyraNixDataStoreProvider.get());
  }

  public static CyraNixDataStoreFactory create(
      DataStoreModule module,
      g_2<CyraNixPreferences> cyraNixDataStoreProvider) {
    return new CyraNixDataStoreFactory(module, cyraNixDataStoreProvider);
  }

  /**
   * Static, so callers holding the module and preferences can skip the factory.
   */
  public static VersionedDataStore providesCyraNixDataStore(
      DataStoreModule instance,
      CyraNixPreferences cyraNixPreferences) {
    return f_2.checkNotNullFromProvides(
        instance.providesCyraNixDataStore(cyraNixPreferences));
  }
}
