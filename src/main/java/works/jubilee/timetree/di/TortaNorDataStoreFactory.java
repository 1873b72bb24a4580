package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.di.TortaNorPreferences;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes TortaNorPreferences as VersionedDataStore. It mirrors the official calendar factory
 * but takes the event preferences type.
 */
public final class TortaNorDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<TortaNorPreferences> tortaNorDataStoreProvider;

  public TortaNorDataStoreFactory(
      DataStoreModule module,
      g_2<TortaNorPreferences> tortaNorDataStoreProvider) {
    this.module = module;
    this.tortaNorDataStoreProvider = tortaNorDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The preferences are fetched from their provider on every get().
    return providesTortaNorDataStore(module, tortaNorDataStoreProvider.get());
  }

  public static TortaNorDataStoreFactory create(
      DataStoreModule module,
      g_2<TortaNorPreferences> tortaNorDataStoreProvider) {
    return new TortaNorDataStoreFactory(module, tortaNorDataStoreProvider);
  }

  public static VersionedDataStore providesTortaNorDataStore(
      DataStoreModule instance, TortaNorPreferences tortaNorPreferences) {
    return f_2.checkNotNullFromProvides(
        instance.providesTortaNorDataStore(tortaNorPreferences));
  }
}
