/*
 * Supplies a DebugPreferencesFragment with thirteen dependencies held as providers. The
 * constructor stores them, and create only forwards to it. injectMembers then pulls one value from
 * each provider and assigns it to the fragment through a matching static setter, in the same order
 * as the constructor parameters. Each setter writes one field directly by name, so a field renamed
 * or retyped on the fragment has to be changed in its setter too. The setters can also be called
 * alone to set a single field without going through the providers.
 */
package works.jubilee.timetree.ui.debug;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import app.config3.AppEnvironment;
import dagger.MembersInjector;
import photopicker.PhotoPickerPreferences;
import app.prefs.SharedPreferencesHelper;
import works.jubilee.timetree.application.ProcessRestarter;
import works.jubilee.timetree.data.database.dao.EventPicSuggestDao;
import works.jubilee.timetree.features.album.data.EventPicSuggestStore;
import works.jubilee.timetree.features.home.data.NewActivitiesDataStore;
import works.jubilee.timetree.features.home.domain.MemoOrderBannerPreferences;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Provider;

/**
 * Holds no state beyond its final provider fields, so one instance can inject many fragments in
 * turn.
 */
public final class DebugPrefsFragmentMembersInjector
        implements MembersInjector<DebugPreferencesFragment> {

  /**
   * Its value fills the fragment field named adRepository, not one named after TimeTreeAdManager.
   */
  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;

  private final Provider<ProcessRestarter> applicationRestarterProvider;

  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<FirebaseMessaging> firebaseMessagingProvider;

  private final Provider<OvenCalendarRepository> ovenCalendarModelProvider;

  /**
   * Typed to LocalUserRepositoryImpl, matching the setter's parameter below.
   */
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<MemoOrderBannerPreferences> memoManagerProvider;

  private final Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider;

  private final Provider<FirebaseInstallations> firebaseInstallationsProvider;

  private final Provider<EventPicSuggestStore> picSuggestDataStoreProvider;

  private final Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider;

  private final Provider<EventPicSuggestDao> picSuggestDaoProvider;

  /**
   * Every parameter has a different type argument, so passing two providers in swapped positions
   * fails to compile instead of wiring the wrong field.
   */
  public DebugPrefsFragmentMembersInjector(
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<ProcessRestarter> applicationRestarterProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<MemoOrderBannerPreferences> memoManagerProvider,
      Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider,
      Provider<FirebaseInstallations> firebaseInstallationsProvider,
      Provider<EventPicSuggestStore> picSuggestDataStoreProvider,
      Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider,
      Provider<EventPicSuggestDao> picSuggestDaoProvider) {
    // Providers are only stored, not called, so construction does no dependency work.
    this.adRepositoryProvider = adRepositoryProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    this.applicationRestarterProvider = applicationRestarterProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.firebaseMessagingProvider = firebaseMessagingProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.memoManagerProvider = memoManagerProvider;
    this.newActivitiesDataStoreProvider = newActivitiesDataStoreProvider;
    this.firebaseInstallationsProvider = firebaseInstallationsProvider;
    this.picSuggestDataStoreProvider = picSuggestDataStoreProvider;
    this.customPhotoPickerDataStoreProvider = customPhotoPickerDataStoreProvider;
    this.picSuggestDaoProvider = picSuggestDaoProvider;
  }

  public static MembersInjector<DebugPreferencesFragment> create(
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider,
      Provider<ProcessRestarter> applicationRestarterProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<FirebaseMessaging> firebaseMessagingProvider,
      Provider<OvenCalendarRepository> ovenCalendarModelProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<MemoOrderBannerPreferences> memoManagerProvider,
      Provider<NewActivitiesDataStore> newActivitiesDataStoreProvider,
      Provider<FirebaseInstallations> firebaseInstallationsProvider,
      Provider<EventPicSuggestStore> picSuggestDataStoreProvider,
      Provider<PhotoPickerPreferences> customPhotoPickerDataStoreProvider,
      Provider<EventPicSuggestDao> picSuggestDaoProvider) {
    // Forwards the thirteen providers in constructor order; adding a dependency means adding it to
    // the fields, the constructor, this call and injectMembers.
    return new DebugPrefsFragmentMembersInjector(adRepositoryProvider, sharedPreferencesHelperProvider, applicationRestarterProvider, environmentConfigProvider, firebaseMessagingProvider, ovenCalendarModelProvider, localUserRepositoryProvider, memoManagerProvider, newActivitiesDataStoreProvider, firebaseInstallationsProvider, picSuggestDataStoreProvider, customPhotoPickerDataStoreProvider, picSuggestDaoProvider);
  }

  @Override
  public void injectMembers(DebugPreferencesFragment instance) {
    // Values are requested at injection time in this fixed order; if one get() throws, the fields
    // before it are already set. For example, if the fifth, firebaseMessagingProvider.get(),
    // throws, the first four fields are set and the last nine keep their prior values.
    injectAdRepository(instance, adRepositoryProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
    injectApplicationRestarter(instance, applicationRestarterProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    injectFirebaseMessaging(instance, firebaseMessagingProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectMemoManager(instance, memoManagerProvider.get());
    injectNewActivitiesDataStore(instance, newActivitiesDataStoreProvider.get());
    injectFirebaseInstallations(instance, firebaseInstallationsProvider.get());
    injectPicSuggestDataStore(instance, picSuggestDataStoreProvider.get());
    injectCustomPhotoPickerDataStore(instance, customPhotoPickerDataStoreProvider.get());
    injectPicSuggestDao(instance, picSuggestDaoProvider.get());
  }

  /**
   * Writes the field directly with no null check, replacing any earlier value; every setter below
   * follows the same pattern.
   */
  public static void injectAdRepository(DebugPreferencesFragment instance,
      TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectSharedPreferencesHelper(DebugPreferencesFragment instance,
      SharedPreferencesHelper sharedPreferencesHelper) {
    // Stores the SharedPreferencesHelper unchanged; no preferences are read or written during
    // injection.
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }

  public static void injectApplicationRestarter(DebugPreferencesFragment instance,
      ProcessRestarter applicationRestarter) {
    // A ProcessRestarter is stored under the field name applicationRestarter.
    instance.applicationRestarter = applicationRestarter;
  }

  public static void injectEnvironmentConfig(DebugPreferencesFragment instance,
      AppEnvironment environmentConfig) {
    // AppEnvironment goes into environmentConfig.
    instance.environmentConfig = environmentConfig;
  }

  public static void injectFirebaseMessaging(DebugPreferencesFragment instance,
      FirebaseMessaging firebaseMessaging) {
    // The FirebaseMessaging value is stored as given; this setter does not call into it.
    instance.firebaseMessaging = firebaseMessaging;
  }

  public static void injectOvenCalendarModel(DebugPreferencesFragment instance,
      OvenCalendarRepository ovenCalendarModel) {
    // OvenCalendarRepository goes into ovenCalendarModel.
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectLocalUserRepository(DebugPreferencesFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    // Takes the LocalUserRepositoryImpl type that localUserRepositoryProvider supplies.
    instance.localUserRepository = localUserRepository;
  }

  public static void injectMemoManager(DebugPreferencesFragment instance,
      MemoOrderBannerPreferences memoManager) {
    // MemoOrderBannerPreferences is stored as memoManager.
    instance.memoManager = memoManager;
  }

  public static void injectNewActivitiesDataStore(DebugPreferencesFragment instance,
      NewActivitiesDataStore newActivitiesDataStore) {
    instance.newActivitiesDataStore = newActivitiesDataStore;
  }

  public static void injectFirebaseInstallations(DebugPreferencesFragment instance,
      FirebaseInstallations firebaseInstallations) {
    // As with the messaging setter, the FirebaseInstallations value is only stored and is not used
    // here.
    instance.firebaseInstallations = firebaseInstallations;
  }

  public static void injectPicSuggestDataStore(DebugPreferencesFragment instance,
      EventPicSuggestStore picSuggestDataStore) {
    // EventPicSuggestStore is stored as picSuggestDataStore.
    instance.picSuggestDataStore = picSuggestDataStore;
  }

  public static void injectCustomPhotoPickerDataStore(DebugPreferencesFragment instance,
      PhotoPickerPreferences customPhotoPickerDataStore) {
    // PhotoPickerPreferences is stored as customPhotoPickerDataStore.
    instance.customPhotoPickerDataStore = customPhotoPickerDataStore;
  }

  public static void injectPicSuggestDao(DebugPreferencesFragment instance,
      EventPicSuggestDao picSuggestDao) {
    // EventPicSuggestDao is stored as picSuggestDao; this is the last field injectMembers sets.
    instance.picSuggestDao = picSuggestDao;
  }
}
