/*
 * Dagger MembersInjector for UrlLaunchActivity that fills eight fields. Six are set through
 * BaseActivityMembersInjector's static setters and two through this class's own setters. The
 * constructor and create() take the eight providers in the same order and store them unchanged.
 * injectMembers resolves each provider once per call, writing the fields reached through
 * BaseActivityMembersInjector before the two declared here.
 */
package works.jubilee.timetree.ui;

import javax.inject.Provider;

import dagger.MembersInjector;
import app.navigation2.NavigationHandler;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.event.EventRepository3;
import works.jubilee.timetree.ui.common.BaseActivityMembersInjector;
import works.jubilee.timetree.ui.home.legacy.AccountEventHandler;
import works.jubilee.timetree.ui.home.legacy.EventCreateNotifier;

public final class UrlLaunchActivityMembersInjector implements MembersInjector<UrlLaunchActivity> {
  private final Provider<LocaleManager> localeManagerProvider;

  private final Provider<EventRepository3> eventRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DeviceNetworkHelper> deviceManagerProvider;

  private final Provider<EventCreateNotifier> createEventActionEventHandlerProvider;

  private final Provider<AccountEventHandler> accountEventsHandlerProvider;

  private final Provider<NavigationHandler> urlLaunchHandlerProvider;

  private final Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider;

  /**
   * Every provider has a distinct type argument, so passing two in the wrong order fails to
   * compile instead of wiring the wrong fields. Adding a dependency means changing this
   * constructor, create() and injectMembers together.
   */
  public UrlLaunchActivityMembersInjector(Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<NavigationHandler> urlLaunchHandlerProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider) {
    this.localeManagerProvider = localeManagerProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.createEventActionEventHandlerProvider = createEventActionEventHandlerProvider;
    this.accountEventsHandlerProvider = accountEventsHandlerProvider;
    this.urlLaunchHandlerProvider = urlLaunchHandlerProvider;
    this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only calls the
   * constructor.
   */
  public static MembersInjector<UrlLaunchActivity> create(
      Provider<LocaleManager> localeManagerProvider,
      Provider<EventRepository3> eventRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DeviceNetworkHelper> deviceManagerProvider,
      Provider<EventCreateNotifier> createEventActionEventHandlerProvider,
      Provider<AccountEventHandler> accountEventsHandlerProvider,
      Provider<NavigationHandler> urlLaunchHandlerProvider,
      Provider<VersionedSharedPreferences> sharedPreferencesHelperProvider) {
    return new UrlLaunchActivityMembersInjector(localeManagerProvider, eventRepositoryProvider, accountRepositoryProvider, deviceManagerProvider, createEventActionEventHandlerProvider, accountEventsHandlerProvider, urlLaunchHandlerProvider, sharedPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(UrlLaunchActivity instance) {
    // These six calls write fields through BaseActivityMembersInjector, so the field names they
    // set are decided there. Each provider is resolved exactly once per injectMembers call.
    BaseActivityMembersInjector.injectLocaleManager(instance, localeManagerProvider.get());
    BaseActivityMembersInjector.injectEventRepository(instance, eventRepositoryProvider.get());
    BaseActivityMembersInjector.injectAccountRepository(instance, accountRepositoryProvider.get());
    BaseActivityMembersInjector.injectDeviceManager(instance, deviceManagerProvider.get());
    BaseActivityMembersInjector.injectCreateEventActionEventHandler(instance, createEventActionEventHandlerProvider.get());
    BaseActivityMembersInjector.injectAccountEventsHandler(instance, accountEventsHandlerProvider.get());
    // Field names differ from the provided types: urlLaunchHandler holds a NavigationHandler and
    // sharedPreferencesHelper holds a VersionedSharedPreferences. Search by field name when
    // tracing where each is used.
    injectUrlLaunchHandler(instance, urlLaunchHandlerProvider.get());
    injectSharedPreferencesHelper(instance, sharedPreferencesHelperProvider.get());
  }

  /**
   * Public static, so one field can be set without running the full injection; the value is stored
   * as given, null included.
   */
  public static void injectUrlLaunchHandler(UrlLaunchActivity instance,
      NavigationHandler urlLaunchHandler) {
    instance.urlLaunchHandler = urlLaunchHandler;
  }

  /**
   * Same pattern as the setter above; calling either setter again overwrites the earlier value.
   */
  public static void injectSharedPreferencesHelper(UrlLaunchActivity instance,
      VersionedSharedPreferences sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
