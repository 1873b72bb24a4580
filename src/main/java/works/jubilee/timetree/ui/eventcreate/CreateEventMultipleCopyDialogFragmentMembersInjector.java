/*
 * Fills the nine dependency fields of a CreateEventMultipleCopyDialogFragment through Dagger's
 * MembersInjector contract. The constructor, or the create factory that forwards to it, stores
 * nine providers. injectMembers then resolves seven of them with get() and passes the two
 * system-default time-zone providers through unresolved. Every field is written through this
 * class's own static setters. Because providers are read only inside injectMembers, one injector
 * can fill several dialog instances, each receiving whatever the providers return at that time.
 */
package works.jubilee.timetree.ui.eventcreate;

import org.threeten.bp.ZoneId;

import org.joda.time.DateTimeZone;

import app.ad.headline.ZalsaRaManager;

import works.jubilee.timetree.domain.EventSyncUseCase;
import works.jubilee.timetree.domain.OvenInstanceQuery;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.ui.home.legacy.EventActionViewModel;

import app.analytics.EventLogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Calls no other injector's setters; every field the dialog receives is written by the static
 * methods in this class.
 */
public final class CreateEventMultipleCopyDialogFragmentMembersInjector implements MembersInjector<CreateEventMultipleCopyDialogFragment> {
  private final Provider<OvenInstanceQuery> getOvenInstancesProvider;

  private final Provider<EventSyncUseCase> updateEventsProvider;

  private final Provider<EventRepository2> eventRepositoryProvider;

  private final Provider<ZalsaRaManager> loadAdProvider;

  /**
   * Kept as a provider all the way into the dialog; injectMembers never calls get() on it or on
   * systemDefaultZoneIdProvider.
   */
  private final Provider<DateTimeZone> systemDefaultDateTimeZoneProvider;

  private final Provider<ZoneId> systemDefaultZoneIdProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<EventActionViewModel> eventActionHandlerProvider;

  /**
   * Stores the providers with no null checks. A null one fails with a NullPointerException only
   * when injectMembers calls get() on it. A null time-zone provider is simply stored in the
   * dialog.
   */
  public CreateEventMultipleCopyDialogFragmentMembersInjector(
      Provider<OvenInstanceQuery> getOvenInstancesProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<DateTimeZone> systemDefaultDateTimeZoneProvider,
      Provider<ZoneId> systemDefaultZoneIdProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider) {
    this.getOvenInstancesProvider = getOvenInstancesProvider;
    this.updateEventsProvider = updateEventsProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.loadAdProvider = loadAdProvider;
    this.systemDefaultDateTimeZoneProvider = systemDefaultDateTimeZoneProvider;
    this.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.eventActionHandlerProvider = eventActionHandlerProvider;
  }

  /**
   * Forwards all nine arguments in order to the constructor. Since each provider type is distinct,
   * a swapped pair of arguments fails to compile.
   */
  public static MembersInjector<CreateEventMultipleCopyDialogFragment> create(
      Provider<OvenInstanceQuery> getOvenInstancesProvider,
      Provider<EventSyncUseCase> updateEventsProvider,
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<DateTimeZone> systemDefaultDateTimeZoneProvider,
      Provider<ZoneId> systemDefaultZoneIdProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<EventActionViewModel> eventActionHandlerProvider) {
    return new CreateEventMultipleCopyDialogFragmentMembersInjector(getOvenInstancesProvider, updateEventsProvider, eventRepositoryProvider, loadAdProvider, systemDefaultDateTimeZoneProvider, systemDefaultZoneIdProvider, eventLoggerProvider, userSettingManagerProvider, eventActionHandlerProvider);
  }

  /**
   * Assigns directly, so eventActionHandler must remain a non-private field visible to this
   * package; no check is made on the value.
   */
  public static void injectEventActionHandler(CreateEventMultipleCopyDialogFragment instance,
      EventActionViewModel eventActionHandler) {
    instance.eventActionHandler = eventActionHandler;
  }

  public static void injectEventLogger(CreateEventMultipleCopyDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectEventRepository(CreateEventMultipleCopyDialogFragment instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectGetOvenInstances(CreateEventMultipleCopyDialogFragment instance,
      OvenInstanceQuery getOvenInstances) {
    instance.getOvenInstances = getOvenInstances;
  }

  public static void injectLoadAd(CreateEventMultipleCopyDialogFragment instance,
      ZalsaRaManager loadAd) {
    instance.loadAd = loadAd;
  }

  /**
   * Declared with javax.inject.Provider, while injectMembers passes the dagger.internal.Provider
   * field straight in. That compiles only because that type is itself a javax.inject.Provider.
   */
  public static void injectSystemDefaultDateTimeZoneProvider(
      CreateEventMultipleCopyDialogFragment instance,
      javax.inject.Provider<DateTimeZone> systemDefaultDateTimeZoneProvider) {
    instance.systemDefaultDateTimeZoneProvider = systemDefaultDateTimeZoneProvider;
  }

  /**
   * Same as the time zone provider above, for ZoneId values.
   */
  public static void injectSystemDefaultZoneIdProvider(
      CreateEventMultipleCopyDialogFragment instance,
      javax.inject.Provider<ZoneId> systemDefaultZoneIdProvider) {
    instance.systemDefaultZoneIdProvider = systemDefaultZoneIdProvider;
  }

  public static void injectUpdateEvents(CreateEventMultipleCopyDialogFragment instance,
      EventSyncUseCase updateEvents) {
    instance.updateEvents = updateEvents;
  }

  public static void injectUserSettingManager(CreateEventMultipleCopyDialogFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * Resolves each provider at most once per call and writes the fields in a fixed order. If a
   * get() throws, the fields after it stay unset. Calling this again on the same dialog overwrites
   * every field with newly obtained values.
   */
  @Override
  public void injectMembers(CreateEventMultipleCopyDialogFragment instance) {
    injectGetOvenInstances(instance, getOvenInstancesProvider.get());
    injectUpdateEvents(instance, updateEventsProvider.get());
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLoadAd(instance, loadAdProvider.get());
    // These two lines hand the providers themselves to the dialog, so no DateTimeZone or ZoneId is
    // obtained during injection. The dialog obtains a value whenever it calls get().
    injectSystemDefaultDateTimeZoneProvider(instance, systemDefaultDateTimeZoneProvider);
    injectSystemDefaultZoneIdProvider(instance, systemDefaultZoneIdProvider);
    injectEventLogger(instance, eventLoggerProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectEventActionHandler(instance, eventActionHandlerProvider.get());
  }
}
