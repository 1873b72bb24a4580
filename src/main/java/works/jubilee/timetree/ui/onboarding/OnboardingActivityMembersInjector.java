package works.jubilee.timetree.ui.onboarding;

import dagger.MembersInjector;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.dialogmanager.DialogPreferences;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import account.auth.AuthRepository;

import app.analytics.EventLogger;

import providers.Provider2;

/**
 * Fills OnboardingActivity in two groups. Six fields shared with other event screens are set
 * through SharedEventViewMembersInjector, then five of its own.
 */
public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider2<LocaleManager> localeManagerProvider;

  private final Provider2<EventRepository2> eventRepositoryProvider;

  private final Provider2<AuthRepository> accountRepositoryProvider;

  private final Provider2<DeviceStatus> deviceManagerProvider;

  private final Provider2<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider2<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider2<EventLogger> eventLoggerProvider;

  private final Provider2<AppStarter> appIntentProvider;

  private final Provider2<AppNavigationStarter> appStarterProvider;

  private final Provider2<DialogPreferences> dialogCandidateStateManagerProvider;

  private final Provider2<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider;

  /**
   * The eleven providers are stored unchanged. Nothing is fetched until injectMembers runs.
   */
  public OnboardingActivityMembersInjector(Provider2<LocaleManager> localeManagerProvider,
                                           Provider2<EventRepository2> eventRepositoryProvider,
                                           Provider2<AuthRepository> accountRepositoryProvider,
                                           Provider2<DeviceStatus> deviceManagerProvider,
                                           Provider2<CreateEventNotifier> createEventActionEventHandlerProvider,
                                           Provider2<AccountEventDialogHandler> accountEventsHandlerProvider,
                                           Provider2<EventLogger> eventLoggerProvider,
                                           Provider2<AppStarter> appIntentProvider,
                                           Provider2<AppNavigationStarter> appStarterProvider,
                                           Provider2<DialogPreferences> dialogCandidateStateManagerProvider,
                                           Provider2<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
    this.showMemberRelationshipSelectionUseCaseProvider = showMemberRelationshipSelectionUseCaseProvider;
  }

  /**
   * Static factory that forwards to the constructor in the same argument order.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider2<LocaleManager> localeManagerProvider,
      Provider2<EventRepository2> eventRepositoryProvider,
      Provider2<AuthRepository> accountRepositoryProvider,
      Provider2<DeviceStatus> deviceManagerProvider,
      Provider2<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider2<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider2<EventLogger> eventLoggerProvider, Provider2<AppStarter> appIntentProvider,
      Provider2<AppNavigationStarter> appStarterProvider,
      Provider2<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider2<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    return new OnboardingActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, eventLoggerProvider, appIntentProvider, appStarterProvider, dialogCandidateStateManagerProvider, showMemberRelationshipSelectionUseCaseProvider);
  }

  /**
   * Each provider is asked once per call. Calling this again on the same activity replaces every
   * field with a fresh get result.
   */
  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The shared fields go through SharedEventViewMembersInjector's static setters, so they are
    // written the same way as on the other screens that use them.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The fields declared on OnboardingActivity itself are set after the shared ones.
    injectEventLogger(instance, eventLoggerProvider.get());
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
    injectShowMemberRelationshipSelectionUseCase(instance, showMemberRelationshipSelectionUseCaseProvider.get());
  }

  /**
   * These public static setters let code set a single field without a provider or an injector
   * instance.
   */
  public static void injectEventLogger(OnboardingActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectAppIntentProvider(OnboardingActivity instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(OnboardingActivity instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectDialogCandidateStateManager(OnboardingActivity instance,
      DialogPreferences dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  public static void injectShowMemberRelationshipSelectionUseCase(OnboardingActivity instance,
      ShowMemberRelationshipSelectionUseCase showMemberRelationshipSelectionUseCase) {
    instance.showMemberRelationshipSelectionUseCase = showMemberRelationshipSelectionUseCase;
  }
}
