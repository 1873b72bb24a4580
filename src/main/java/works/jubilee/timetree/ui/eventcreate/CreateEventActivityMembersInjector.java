/*
 * Copies thirteen dependencies into a CreateEventActivity. The constructor, or the static create
 * factory, only stores one provider per dependency, and nothing is resolved until injectMembers
 * runs. That method calls get() once on every provider and passes each value to a field setter.
 * Eleven of those setters live on SharedEventViewMembersInjector and
 * BaseCalendarActivityMembersInjector, which fill fields the activity inherits. The last two are
 * this class's own static setters for loadAd and eventActionHandler.
 */
package works.jubilee.timetree.ui.eventcreate;

import account.auth.AuthRepository;

import app.ad.headline.ZalsaRaManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.application.DeviceStatus;
import works.jubilee.timetree.components.appnavigation.starter.AppNavigationStarter;
import works.jubilee.timetree.components.appnavigation.starter.AppStarter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.ui.calendar.BaseCalendarActivityMembersInjector;
import works.jubilee.timetree.ui.calendar.CalendarModelSelector;
import works.jubilee.timetree.ui.common.SharedEventViewMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventDialogHandler;
import works.jubilee.timetree.ui.home.legacy.CreateEventNotifier;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;

public final class CreateEventActivityMembersInjector implements MembersInjector<CreateEventActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<DeviceStatus> deviceManagerProvider;

  private final Provider<CreateEventNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventDialogHandler> accountEventsHandlerProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  /**
   * Holds a CalendarModelSelector despite its name, and injectMembers passes it to
   * BaseCalendarActivityMembersInjector.injectGetModel.
   */
  private final Provider<CalendarModelSelector> getModelProvider;

  private final Provider<MergedCalendarModel> mergedCalendarModelProvider;

  /**
   * Holds an AppStarter and goes to injectAppIntentProvider. appStarterProvider below holds an
   * AppNavigationStarter and goes to injectAppStarter, so the two names and types are easy to swap
   * by mistake.
   */
  private final Provider<AppStarter> appIntentProvider;

  private final Provider<AppNavigationStarter> appStarterProvider;

  private final Provider<ZalsaRaManager> loadAdProvider;

  private final Provider<EventActionViewModel> eventActionHandlerProvider;

  /**
   * Stores the providers only; no get() is called here, so building the injector creates none of
   * the dependencies.
   */
  public CreateEventActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getModelProvider = getModelProvider;
    this.mergedCalendarModelProvider = mergedCalendarModelProvider;
    this.appIntentProvider = appIntentProvider;
    this.appStarterProvider = appStarterProvider;
    this.loadAdProvider = loadAdProvider;
    this.eventActionHandlerProvider = eventActionHandlerProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order. All thirteen Provider types differ,
   * so a swapped argument fails to compile instead of injecting the wrong object.
   */
  public static MembersInjector<CreateEventActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<DeviceStatus> deviceManagerProvider,
      Provider<CreateEventNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventDialogHandler> accountEventsHandlerProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<CalendarModelSelector> getModelProvider,
      Provider<MergedCalendarModel> mergedCalendarModelProvider,
      Provider<AppStarter> appIntentProvider,
      Provider<AppNavigationStarter> appStarterProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider) {
    return new CreateEventActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, localUserRepositoryProvider, getModelProvider, mergedCalendarModelProvider, appIntentProvider, appStarterProvider, loadAdProvider, eventActionHandlerProvider);
  }

  /**
   * Assigns the field directly with no null check, so a null argument is stored as given.
   */
  public static void injectEventActionHandler(CreateEventActivity instance,
      EventActionViewModel eventActionHandler) {
    instance.eventActionHandler = eventActionHandler;
  }

  /**
   * Same direct assignment as injectEventActionHandler, fed by loadAdProvider, which holds a
   * ZalsaRaManager.
   */
  public static void injectLoadAd(CreateEventActivity instance, ZalsaRaManager loadAd) {
    instance.loadAd = loadAd;
  }

  /**
   * Each call resolves every provider again, so a second call on the same activity overwrites all
   * thirteen fields. CreateEventActivityBase's injected flag stops that from happening along its
   * path.
   */
  @Override
  public void injectMembers(CreateEventActivity instance) {
    // The six fields used by the shared event view code come first.
    SharedEventViewMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    SharedEventViewMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    SharedEventViewMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    SharedEventViewMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    SharedEventViewMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    SharedEventViewMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // The five fields handled by BaseCalendarActivityMembersInjector come next.
    BaseCalendarActivityMembersInjector.injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    BaseCalendarActivityMembersInjector.injectGetModel(instance, getModelProvider.get());
    BaseCalendarActivityMembersInjector.injectMergedCalendarModel(instance, mergedCalendarModelProvider.get());
    BaseCalendarActivityMembersInjector.injectAppIntentProvider(instance, appIntentProvider.get());
    BaseCalendarActivityMembersInjector.injectAppStarter(instance, appStarterProvider.get());
    // The activity's own two fields are set last, after all the inherited ones.
    injectLoadAd(instance, loadAdProvider.get());
    injectEventActionHandler(instance, eventActionHandlerProvider.get());
  }
}
