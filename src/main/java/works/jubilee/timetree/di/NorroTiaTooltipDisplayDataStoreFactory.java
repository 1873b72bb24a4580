/*
 * Supplies a VersionedDataStore built from a NorroTiaSwitchTooltipDataStore. get() resolves the
 * store from its provider and passes it to
 * DataStoreModule.providesNorroTiaTooltipDisplayDataStore. The module's result is returned after a
 * non-null check, and the static helper performs the same module call for callers that already
 * hold a store.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.data.preferencesdatastore.NorroTiaSwitchTooltipDataStore;

/**
 * The field and parameter names say tooltip display, but the wrapped type is
 * NorroTiaSwitchTooltipDataStore. The module method decides how it becomes a
 * VersionedDataStore.
 */
public final class NorroTiaTooltipDisplayDataStoreFactory
        implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  /**
   * Stored rather than resolved, so constructing the factory does not request the switch tooltip
   * store.
   */
  private final Provider<NorroTiaSwitchTooltipDataStore>
      norroTiaTooltipDisplayDataStoreProvider;

  public NorroTiaTooltipDisplayDataStoreFactory(
      DataStoreModule module,
      Provider<NorroTiaSwitchTooltipDataStore>
          norroTiaTooltipDisplayDataStoreProvider) {
    this.module = module;
    this.norroTiaTooltipDisplayDataStoreProvider =
        norroTiaTooltipDisplayDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // One provider lookup and one module call happen per invocation, while the module object
    // itself is shared across calls.
    return providesNorroTiaTooltipDisplayDataStore(
        module, norroTiaTooltipDisplayDataStoreProvider.get());
  }

  public static NorroTiaTooltipDisplayDataStoreFactory create(
      DataStoreModule module,
      Provider<NorroTiaSwitchTooltipDataStore>
          norroTiaTooltipDisplayDataStoreProvider) {
    return new NorroTiaTooltipDisplayDataStoreFactory(
        module, norroTiaTooltipDisplayDataStoreProvider);
  }

  public static VersionedDataStore providesNorroTiaTooltipDisplayDataStore(
      DataStoreModule instance,
      NorroTiaSwitchTooltipDataStore norroTiaTooltipDisplayDataStore) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.providesNorroTiaTooltipDisplayDataStore(
            norroTiaTooltipDisplayDataStore));
  }
}
