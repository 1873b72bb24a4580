/*
 * Holds one provider for each of a DebugAnnouncementFragment's seven dependencies. On
 * injectMembers it pulls a value from every provider and writes it straight into the matching
 * fragment field through a static setter. The providers are kept from construction and reused for
 * every fragment passed in. Each injection therefore asks them again and gets whatever their
 * bindings hand out, shared or new. The setters run in a fixed order but touch separate fields, so
 * no field depends on another being set first.
 */
package works.jubilee.timetree.ui.debug;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.core.datetime.DateTimeProvider;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.repository.announcement.AnnouncementRepository;
import works.jubilee.timetree.features.announcement.AnnouncementStore;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Sets seven fields of a DebugAnnouncementFragment. Fragment field names differ from the types
 * they hold: premiumManager holds PremiumPreferences, currentTimeProvider holds DateTimeProvider and
 * applicationInfo holds AppInfo. Rename both sides together.
 */
public final class DebugAnnouncementFragmentMembersInjector implements MembersInjector<DebugAnnouncementFragment> {
  /**
   * Each provider field is final and set once by the constructor. None is checked for null, so a
   * null provider fails only when injectMembers calls get on it.
   */
  private final Provider<AnnouncementRepository> announcementRepositoryProvider;

  private final Provider<AnnouncementStore> announcementDataStoreProvider;

  private final Provider<DateTimeProvider> currentTimeProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<AppInfo> applicationInfoProvider;

  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  /**
   * Parameters map one to one onto the fields in the same order. All seven types differ, so
   * swapping two arguments would not compile.
   */
  public DebugAnnouncementFragmentMembersInjector(
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AnnouncementStore> announcementDataStoreProvider,
      Provider<DateTimeProvider> currentTimeProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    this.announcementRepositoryProvider = announcementRepositoryProvider;
    this.announcementDataStoreProvider = announcementDataStoreProvider;
    this.currentTimeProvider = currentTimeProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.applicationInfoProvider = applicationInfoProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  /**
   * Only wraps the seven providers in a new injector. It calls no get, so the providers stay
   * untouched until injectMembers runs.
   */
  public static MembersInjector<DebugAnnouncementFragment> create(
      Provider<AnnouncementRepository> announcementRepositoryProvider,
      Provider<AnnouncementStore> announcementDataStoreProvider,
      Provider<DateTimeProvider> currentTimeProvider, Provider<LocaleManager> localeManagerProvider,
      Provider<AppInfo> applicationInfoProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    return new DebugAnnouncementFragmentMembersInjector(announcementRepositoryProvider, announcementDataStoreProvider, currentTimeProvider, localeManagerProvider, applicationInfoProvider, premiumManagerProvider, localUserRepositoryProvider);
  }

  @Override
  public void injectMembers(DebugAnnouncementFragment instance) {
    // Each provider's get is called now, at injection time, and the value is stored. A fragment
    // that is already injected does not see later changes to a binding.
    injectAnnouncementRepository(instance, announcementRepositoryProvider.get());
    injectAnnouncementDataStore(instance, announcementDataStoreProvider.get());
    injectCurrentTimeProvider(instance, currentTimeProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectApplicationInfo(instance, applicationInfoProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }

  /**
   * The static setters are public so code holding a ready value can fill one field without a
   * provider. They assign directly, which needs the fragment field to be non-private and reachable
   * from this package.
   */
  public static void injectAnnouncementRepository(DebugAnnouncementFragment instance,
      AnnouncementRepository announcementRepository) {
    instance.announcementRepository = announcementRepository;
  }

  public static void injectAnnouncementDataStore(DebugAnnouncementFragment instance,
      AnnouncementStore announcementDataStore) {
    instance.announcementDataStore = announcementDataStore;
  }

  public static void injectCurrentTimeProvider(DebugAnnouncementFragment instance,
      DateTimeProvider currentTimeProvider) {
    instance.currentTimeProvider = currentTimeProvider;
  }

  public static void injectLocaleManager(DebugAnnouncementFragment instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectApplicationInfo(DebugAnnouncementFragment instance,
      AppInfo applicationInfo) {
    instance.applicationInfo = applicationInfo;
  }

  public static void injectPremiumManager(DebugAnnouncementFragment instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectLocalUserRepository(DebugAnnouncementFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
