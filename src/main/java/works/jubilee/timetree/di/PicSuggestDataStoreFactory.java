/*
 * Dagger factory that turns the EventPicSuggestStore into a VersionedDataStore through
 * DataStoreModule.providesPicSuggestDataStore.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.album.data.EventPicSuggestStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PicSuggestDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<EventPicSuggestStore> picSuggestDataStoreProvider;

  public PicSuggestDataStoreFactory(
      DataStoreModule module,
      Provider<EventPicSuggestStore> picSuggestDataStoreProvider) {
    this.module = module;
    this.picSuggestDataStoreProvider = picSuggestDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // Resolves the store at call time and reruns the module method. This class holds only the
    // module and the provider.
    return providesPicSuggestDataStore(module, picSuggestDataStoreProvider.get());
  }

  public static PicSuggestDataStoreFactory create(
      DataStoreModule module,
      Provider<EventPicSuggestStore> picSuggestDataStoreProvider) {
    return new PicSuggestDataStoreFactory(module, picSuggestDataStoreProvider);
  }

  public static VersionedDataStore providesPicSuggestDataStore(
      DataStoreModule instance, EventPicSuggestStore eventPicSuggestStore) {
    // Throws NullPointerException if providesPicSuggestDataStore returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesPicSuggestDataStore(eventPicSuggestStore));
  }
}
