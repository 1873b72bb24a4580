/*
 * Injects eleven dependencies into a CreateCalendarActivity and holds one provider for each. The
 * constructor and the static create factory take the same eleven providers in the same order and
 * store them unchanged. injectMembers first fills six fields through the static setters of
 * SharedEventViewMembersInjector. It then sets the five fields specific to this activity through
 * its own static setters. Each setter only assigns one field, so the class keeps no state beyond
 * the providers.
 */
package works.jubilee.timetree.ui.calendarcreate;

import account.auth.AuthRepository;

import dagger.MembersInjector;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.obvero.usecase.ShowMemberRelationshipSelectionUseCase;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.dialogmanager.DialogPreferences;
import works.jubilee.timetree.domain.DefaultCalendarCreator;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;

import dagger.internal.Provider;

public final class CreateCalendarActivityMembersInjector implements MembersInjector<CreateCalendarActivity> {
  /**
   * Provider fields are named after the activity fields they fill, not the types they supply: for
   * example, appIntentProvider supplies an AppStarter, while appStarterProvider supplies an
   * AppNavigationStarter.
   */
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  private final Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider;

  private final Provider<DialogPreferences> dialogCandidateStateManagerProvider;

  private final Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider;

  /**
   * Providers are stored as given, with no null checks. A null provider only fails, with a
   * NullPointerException, when injectMembers calls get() on it, and any fields set before that
   * point stay set.
   */
  public CreateCalendarActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider,
      Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.createCalendarFromPurposeProvider = createCalendarFromPurposeProvider;
    this.dialogCandidateStateManagerProvider = dialogCandidateStateManagerProvider;
    this.showMemberRelationshipSelectionUseCaseProvider = showMemberRelationshipSelectionUseCaseProvider;
  }

  /**
   * This static factory forwards its eleven providers unchanged to the constructor, in the same
   * order.
   */
  public static MembersInjector<CreateCalendarActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppNavigationStarter> appStarterProvider,
      Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider,
      Provider<DialogPreferences> dialogCandidateStateManagerProvider,
      Provider<ShowMemberRelationshipSelectionUseCase> showMemberRelationshipSelectionUseCaseProvider) {
    return new CreateCalendarActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, appIntentProvider, appStarterProvider, createCalendarFromPurposeProvider, dialogCandidateStateManagerProvider, showMemberRelationshipSelectionUseCaseProvider);
  }

  /**
   * Calling this again on the same activity calls every get() again and overwrites all eleven
   * fields.
   */
  @Override
  public void injectMembers(CreateCalendarActivity instance) {
    // The first six dependencies go through SharedEventViewMembersInjector's static setters rather
    // than local ones. Each get() runs here, once per injection and in the listed order, so a
    // provider that creates new objects gives every injected activity its own object.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The remaining five fields are set by this class's own setters below.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectCreateCalendarFromPurpose(instance, createCalendarFromPurposeProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
    injectShowMemberRelationshipSelectionUseCase(instance, showMemberRelationshipSelectionUseCaseProvider.get());
  }

  /**
   * Each setter assigns one field directly with no check, so a null value is stored as is. Because
   * the setters are public and static, a single field can be filled without an injector instance.
   */
  public static void injectAppIntentProvider(CreateCalendarActivity instance,
      AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(CreateCalendarActivity instance, AppNavigationStarter appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectCreateCalendarFromPurpose(CreateCalendarActivity instance,
      DefaultCalendarCreator createCalendarFromPurpose) {
    instance.createCalendarFromPurpose = createCalendarFromPurpose;
  }

  public static void injectDialogCandidateStateManager(CreateCalendarActivity instance,
      DialogPreferences dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }

  public static void injectShowMemberRelationshipSelectionUseCase(CreateCalendarActivity instance,
      ShowMemberRelationshipSelectionUseCase showMemberRelationshipSelectionUseCase) {
    instance.showMemberRelationshipSelectionUseCase = showMemberRelationshipSelectionUseCase;
  }
}
