/*
 * Fills a CreateCalendarActivity's dependencies from ten providers. The constructor and create
 * only store the providers, and nothing is resolved until injectMembers runs. The first six values
 * go through the shared BaseActivityMembersInjector setters. The last four are assigned by this
 * class's own static setters.
 */
package works.jubilee.timetree.ui.calendarcreate;

import javax.inject.Provider;

import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.dialogmanager.DialogRequestStore;
import works.jubilee.timetree.domain.DefaultCalendarCreator;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.starter.AppStarter2;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

import zm.b_2;

public final class CreateCalendarActivity_MembersInjector implements b_2<CreateCalendarActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppStarter2> appStarterProvider;

  private final Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider;

  private final Provider<DialogRequestStore> dialogCandidateStateManagerProvider;

  /**
   * Each of the ten parameters has a distinct type, so passing two arguments in swapped positions
   * fails to compile. No provider is called here.
   */
  public CreateCalendarActivity_MembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider,
      Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider,
      Provider<DialogRequestStore> dialogCandidateStateManagerProvider) {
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
  }

  /**
   * This factory takes the same ten parameters in the same order as the constructor. It returns
   * the injector typed as b_2<CreateCalendarActivity>.
   */
  public static b_2<CreateCalendarActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<AppStarter> appIntentProvider, Provider<AppStarter2> appStarterProvider,
      Provider<DefaultCalendarCreator> createCalendarFromPurposeProvider,
      Provider<DialogRequestStore> dialogCandidateStateManagerProvider) {
    return new CreateCalendarActivity_MembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, appIntentProvider, appStarterProvider, createCalendarFromPurposeProvider, dialogCandidateStateManagerProvider);
  }

  @Override
  public void injectMembers(CreateCalendarActivity instance) {
    // The base setters run first, then this class's own four. Each get() resolves its value during
    // this call. If one provider throws, the rest of the sequence is skipped and the later fields
    // keep their previous values.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The field appIntentProvider receives an AppStarter, and appStarter receives an AppStarter2.
    // The names do not follow the types, so match by type when editing.
    injectAppIntentProvider(instance, appIntentProvider.get());
    injectAppStarter(instance, appStarterProvider.get());
    injectCreateCalendarFromPurpose(instance, createCalendarFromPurposeProvider.get());
    injectDialogCandidateStateManager(instance, dialogCandidateStateManagerProvider.get());
  }

  /**
   * The four static setters assign straight to the activity's fields. A null argument is stored as
   * is. These fields must not be private for the assignments to compile.
   */
  public static void injectAppIntentProvider(CreateCalendarActivity instance,
      AppStarter appIntentProvider) {
    instance.appIntentProvider = appIntentProvider;
  }

  public static void injectAppStarter(CreateCalendarActivity instance, AppStarter2 appStarter) {
    instance.appStarter = appStarter;
  }

  public static void injectCreateCalendarFromPurpose(CreateCalendarActivity instance,
      DefaultCalendarCreator createCalendarFromPurpose) {
    instance.createCalendarFromPurpose = createCalendarFromPurpose;
  }

  public static void injectDialogCandidateStateManager(CreateCalendarActivity instance,
      DialogRequestStore dialogCandidateStateManager) {
    instance.dialogCandidateStateManager = dialogCandidateStateManager;
  }
}
