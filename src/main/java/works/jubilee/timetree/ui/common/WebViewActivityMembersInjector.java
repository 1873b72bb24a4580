/*
 * A Dagger members injector that fills twelve fields of an existing WebViewActivity from twelve
 * providers given at construction. injectMembers asks each provider once per call and writes the
 * results in a fixed order. The first six fields go through the static helpers of
 * SharedEventViewMembersInjector, and the other six through this class's own static methods. Those
 * methods assign the fields directly, so the target fields cannot be private, and each can be
 * called alone to set one field.
 */
package works.jubilee.timetree.ui.common;

import account.auth.AuthRepository;
import app.analytics.EventLogger;
import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager;
import works.jubilee.timetree.features.announcement.SurveyUrlReplacer;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;
import works.jubilee.timetree.util.ShareManager;

import dagger.internal.Provider;

public final class WebViewActivityMembersInjector implements dagger.MembersInjector<WebViewActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  /**
   * Field names do not always match their types. This one supplies an AuthRepository for the
   * accountRepository field, deviceManagerProvider supplies a DeviceStatus, and the two handler
   * providers supply a CreateEventNotifier and an AccountEventDialogHandler.
   */
  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<NewBadgeManager> newBadgeManagerProvider;

  /**
   * shareUtilsProvider supplies a ShareManager, and replaceHashedUserIdUseCaseProvider below
   * supplies a SurveyUrlReplacer. The injected field names follow the provider names, not the
   * types.
   */
  private final Provider<ShareManager> shareUtilsProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<SurveyUrlReplacer> replaceHashedUserIdUseCaseProvider;

  /**
   * The type is referenced by its fully qualified name, so FirebaseRemoteConfig needs no import.
   */
  private final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public WebViewActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider, Provider<ShareManager> shareUtilsProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<SurveyUrlReplacer> replaceHashedUserIdUseCaseProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<EventLogger> eventLoggerProvider) {
    // Providers are only stored here; none is called until injectMembers runs.
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.newBadgeManagerProvider = newBadgeManagerProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.replaceHashedUserIdUseCaseProvider = replaceHashedUserIdUseCaseProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Forwards all twelve providers to the constructor in the same order. Because every parameter
   * has a distinct Provider type, passing two in the wrong position fails to compile.
   */
  public static dagger.MembersInjector<WebViewActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<NewBadgeManager> newBadgeManagerProvider, Provider<ShareManager> shareUtilsProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<SurveyUrlReplacer> replaceHashedUserIdUseCaseProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<EventLogger> eventLoggerProvider) {
    return new WebViewActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, newBadgeManagerProvider, shareUtilsProvider, localUserRepositoryProvider, replaceHashedUserIdUseCaseProvider, firebaseRemoteConfigProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // These six fields go through SharedEventViewMembersInjector's static helpers, so the field
    // writes for them live in that class.
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    works.jubilee.timetree.ui.common.SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // Each get call may build a new object or return a shared one, depending on how the binding is
    // scoped. A provider that throws stops injection partway, leaving the later fields unset.
    injectNewBadgeManager(instance, newBadgeManagerProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectReplaceHashedUserIdUseCase(instance, replaceHashedUserIdUseCaseProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectNewBadgeManager(WebViewActivity instance,
      NewBadgeManager newBadgeManager) {
    // Plain field assignment, so a null argument is stored as is and replaces any earlier value.
    instance.newBadgeManager = newBadgeManager;
  }

  public static void injectShareUtils(WebViewActivity instance, ShareManager shareUtils) {
    instance.shareUtils = shareUtils;
  }

  public static void injectLocalUserRepository(WebViewActivity instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectReplaceHashedUserIdUseCase(WebViewActivity instance,
      SurveyUrlReplacer replaceHashedUserIdUseCase) {
    instance.replaceHashedUserIdUseCase = replaceHashedUserIdUseCase;
  }

  public static void injectFirebaseRemoteConfig(WebViewActivity instance,
      com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectEventLogger(WebViewActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
