package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.album.data.EventPicSuggestStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes EventPicSuggestStore as VersionedDataStore. The field is named picSuggestDataStore, but
 * the type is EventPicSuggestStore.
 */
public final class PicSuggestDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<EventPicSuggestStore> picSuggestDataStoreProvider;

  public PicSuggestDataStoreFactory(
      DataStoreModule module,
      g_2<EventPicSuggestStore> picSuggestDataStoreProvider) {
    this.module = module;
    this.picSuggestDataStoreProvider = picSuggestDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The store is resolved on each call, then passed to the module.
    return providesPicSuggestDataStore(module, picSuggestDataStoreProvider.get());
  }

  public static PicSuggestDataStoreFactory create(
      DataStoreModule module,
      g_2<EventPicSuggestStore> picSuggestDataStoreProvider) {
    return new PicSuggestDataStoreFactory(module, picSuggestDataStoreProvider);
  }

  public static VersionedDataStore providesPicSuggestDataStore(
      DataStoreModule instance, EventPicSuggestStore eventPicSuggestStore) {
    return f_2.checkNotNullFromProvides(instance.providesPicSuggestDataStore(eventPicSuggestStore));
  }
}
