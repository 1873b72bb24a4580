package works.jubilee.timetree.di;

import works.jubilee.timetree.core.datastore.VersionedDataStore;
import works.jubilee.timetree.features.announcement.AnnouncementStore;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Exposes AnnouncementStore as VersionedDataStore. Note that the parameter is named
 * announcementDataStore while the type is AnnouncementStore.
 */
public final class AnnouncementDataStoreFactory implements c_2<VersionedDataStore> {
  private final DataStoreModule module;

  private final g_2<AnnouncementStore> announcementDataStoreProvider;

  public AnnouncementDataStoreFactory(
      DataStoreModule module,
      g_2<AnnouncementStore> announcementDataStoreProvider) {
    this.module = module;
    this.announcementDataStoreProvider = announcementDataStoreProvider;
  }

  @Override
  public VersionedDataStore get() {
    // The store is resolved before the module is called, on each get().
    return providesAnnouncementDataStore(module, announcementDataStoreProvider.get());
  }

  public static AnnouncementDataStoreFactory create(
      DataStoreModule module,
      g_2<AnnouncementStore> announcementDataStoreProvider) {
    return new AnnouncementDataStoreFactory(module, announcementDataStoreProvider);
  }

  public static VersionedDataStore providesAnnouncementDataStore(
      DataStoreModule instance,
      AnnouncementStore announcementStore) {
    return f_2.checkNotNullFromProvides(instance.providesAnnouncementDataStore(announcementStore));
  }
}
