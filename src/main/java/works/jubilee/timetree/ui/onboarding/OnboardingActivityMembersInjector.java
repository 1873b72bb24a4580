/*
 * Member injector for OnboardingActivity built from eleven providers. injectMembers calls get() on
 * each provider once, in field order. The first six values go to SharedEventViewMembersInjector's
 * static setters and the last five to this class's own setters. If a get() throws, the sequence
 * stops there and the later fields stay unset. Several field names do not match the types they
 * hold, so the setter names decide where each value goes.
 */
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

import dagger.internal.Provider;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Supplies the LocaleManager handed to the shared injectLocaleManager setter.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Supplies the EventRepository2 handed to the shared injectEventRepository setter.
   */
  private final Provider<EventRepository2> eventRepositoryProvider;

  /**
   * Supplies the AuthRepository handed to the shared injectAccountRepository setter.
   */
  private final Provider<AuthRepository> accountRepositoryProvider;

  /**
   * Supplies the DeviceStatus handed to the shared injectDeviceManager setter.
   */
  private final Provider<DeviceStatus> deviceManagerProvider;

  /**
   * Supplies the CreateEventNotifier handed to the shared injectCreateEventActionEventHandler
   * setter.
   */
  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  /**
   * Supplies the AccountEventDialogHandler handed to the shared injectAccountEventsHandler setter.
   */
  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  /**
   * Supplies the EventLogger written to the eventLogger field.
   */
  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Despite its name, supplies an AppStarter, which is written to the activity field
   * appIntentProvider.
   */
  private final Provider<AppStarter> appIntentProvider;

  /**
   * Supplies an AppNavigationStarter, which is written to the activity field appStarter.
   */
  private final Provider<AppNavigationStarter> appStarterProvider;

  /**
   * Supplies the DialogPreferences written to dialogCandidateStateManager.
   */
  private final Provider<DialogPreferences> dialogCandidateStateManagerProvider;

  /**
   * Supplies the use case written to showMemberRelationshipSelectionUseCase.
   */
  private final Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider;

  /**
   * Only stores the eleven providers; none is called until injectMembers runs.
   */
  public OnboardingActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
                                           Provider<EventRepository2> eventRepositoryProvider,
                                           Provider<AuthRepository> accountRepositoryProvider,
                                           Provider<DeviceStatus> deviceManagerProvider,
                                           Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
                                           Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
                                           Provider<EventLogger> eventLoggerProvider,
                                           Provider<AppStarter> appIntentProvider,
                                           Provider<AppNavigationStarter> appStarterProvider,
                                           Provider<DialogPreferences> dialogCandidateStateManagerProvider,
                                           Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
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
   * Static factory with the constructor's parameters, returned as the MembersInjector interface.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    return new OnboardingActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, eventLoggerProvider, appIntentProvider, appStarterProvider, dialogCandidateStateManagerProvider, showMemberRelationshipSelectionUseCaseProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The first six values go through SharedEventViewMembersInjector, whose setters accept this
    // OnboardingActivity.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The remaining five use this class's own setters below.
    injectEventLogger(instance, eventLoggerProvider.get());
    // Here the AppStarter goes into the field named appIntentProvider.
    injectAppIntentProvider(instance, appIntentProvider.get());
    // Here the AppNavigationStarter goes into the field named appStarter.
    injectAppStarter(instance, appStarterProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
    injectShowMemberRelationshipSelectionUseCase(instance, showMemberRelationshipSelectionUseCaseProvider.get());
  }

  /**
   * These setters need no injector instance and store the value as given, null included.
   */
  public static void injectEventLogger(OnboardingActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * The parameter and the field are named appIntentProvider but hold an AppStarter.
   */
  public static void injectAppIntentProvider(OnboardingActivity instance, AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  /**
   * The field appStarter holds an AppNavigationStarter, not an AppStarter.
   */
  public static void injectAppStarter(OnboardingActivity instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  /**
   * Stores the DialogPreferences in the field dialogCandidateStateManager.
   */
  public static void injectDialogCandidateStateManager(OnboardingActivity instance,
      DialogPreferences dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  public static void injectShowMemberRelationshipSelectionUseCase(OnboardingActivity instance,
      ShowMemberRelationshipSelectionUseCase showMemberRelationshipSelectionUseCase) {
    instance.showMemberRelationshipSelectionUseCase = showMemberRelationshipSelectionUseCase;
  }
}
