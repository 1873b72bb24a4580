/*
 * Dagger factory that adapts the AnnouncementStore into a VersionedDataStore through
 * DataStoreModule.providesAnnouncementDataStore. Only get() resolves the provider.
 */
package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.announcement.AnnouncementStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnnouncementDataStoreFactory implements Factory<VersionedDataStore> {
  private final DataStoreModule module;

  private final Provider<AnnouncementStore> announcementDataStoreProvider;

  public AnnouncementDataStoreFactory(
      DataStoreModule module,
      Provider<AnnouncementStore> announcementDataStoreProvider) {
    this.module = module;
    this.announcementDataStoreProvider = announcementDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // There is no caching: every call resolves the provider and invokes the module anew.
    return providesAnnouncementDataStore(module, announcementDataStoreProvider.get());
  }

  public static AnnouncementDataStoreFactory create(
      DataStoreModule module,
      Provider<AnnouncementStore> announcementDataStoreProvider) {
    return new AnnouncementDataStoreFactory(module, announcementDataStoreProvider);
  }

  public static VersionedDataStore providesAnnouncementDataStore(
      DataStoreModule instance,
      AnnouncementStore announcementStore) {
    // Can be called directly with a ready AnnouncementStore. It throws NullPointerException if the
    // module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesAnnouncementDataStore(announcementStore));
  }
}
