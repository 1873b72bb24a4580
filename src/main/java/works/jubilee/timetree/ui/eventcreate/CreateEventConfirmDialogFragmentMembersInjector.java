/*
 * Fills the dependency fields of an EventCreateConfirmDialog from a fixed set of javax.inject
 * providers. The constructor, or the static create factory, stores the ten providers.
 * injectMembers then resolves each provider and hands the result to a matching static setter,
 * which writes straight into the dialog's field. The static setters can also be called on their
 * own to set a single field. The time-zone provider is the one exception: it is passed through
 * unresolved, so the dialog reads the zone whenever it calls get instead of at injection time.
 */
package works.jubilee.timetree.ui.eventcreate;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import zalsara.d_2;

import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.premium.domain.SubscriptionPreferences;
import works.jubilee.timetree.repository.ad.AdRepository;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepositoryImpl;
import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.repository.event.LocalEventRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;

public final class CreateEventConfirmDialogFragmentMembersInjector implements zm.b_2<EventCreateConfirmDialog> {
  /**
   * Every injectMembers call invokes get on these providers again; whether that yields a fresh or
   * a shared object depends on the provider's own scope, not on this class.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<LocalEventRepository> localEventRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<d_2> loadAdProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<SubscriptionPreferences> premiumManagerProvider;

  /**
   * Unlike the other providers, this one is handed to the dialog itself, so resolving the time
   * zone is deferred to the dialog's own get calls.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider<yu.c_2> environmentConfigProvider;

  /**
   * Only stores the providers and calls none of them, so any failure while building a dependency
   * appears later, inside injectMembers, not here.
   */
  public CreateEventConfirmDialogFragmentMembersInjector(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<LocalEventRepository> localEventRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<d_2> loadAdProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<yu.c_2> environmentConfigProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.localEventRepositoryProvider = localEventRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.loadAdProvider = loadAdProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
    this.environmentConfigProvider = environmentConfigProvider;
  }

  /**
   * Returns the injector typed as the zm.b_2 interface, so callers depend only on its
   * injectMembers method.
   */
  public static zm.b_2<EventCreateConfirmDialog> create(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<LocalEventRepository> localEventRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<d_2> loadAdProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<SubscriptionPreferences> premiumManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarUserRepositoryImpl> calendarUserRepositoryProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<yu.c_2> environmentConfigProvider) {
    return new CreateEventConfirmDialogFragmentMembersInjector(eventRepositoryProvider, localEventRepositoryProvider, adRepositoryProvider, loadAdProvider, localUserRepositoryProvider, premiumManagerProvider, dateTimeZoneProvider, calendarUserRepositoryProvider, getUsersFromEventAttendeeListProvider, environmentConfigProvider);
  }

  /**
   * Each static setter assigns its argument directly with no null check, so passing null leaves
   * the dialog's field null; the dialog's fields must be visible from this package for these
   * assignments to compile.
   */
  public static void injectAdRepository(EventCreateConfirmDialog instance,
      AdRepository adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectCalendarUserRepository(EventCreateConfirmDialog instance,
      CalendarUserRepositoryImpl calendarUserRepository) {
    instance.calendarUserRepository = calendarUserRepository;
  }

  /**
   * Takes a Provider rather than a DateTimeZone, matching the type of the dialog field it writes.
   */
  public static void injectDateTimeZoneProvider(EventCreateConfirmDialog instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEnvironmentConfig(EventCreateConfirmDialog instance,
      yu.c_2 environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectEventRepository(EventCreateConfirmDialog instance,
      EventRepository eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectGetUsersFromEventAttendeeList(EventCreateConfirmDialog instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }

  public static void injectLoadAd(EventCreateConfirmDialog instance, d_2 loadAd) {
    instance.loadAd = loadAd;
  }

  public static void injectLocalEventRepository(EventCreateConfirmDialog instance,
      LocalEventRepository localEventRepository) {
    instance.localEventRepository = localEventRepository;
  }

  public static void injectLocalUserRepository(EventCreateConfirmDialog instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectPremiumManager(EventCreateConfirmDialog instance,
      SubscriptionPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  /**
   * Resolves the providers in the order listed. If one get call throws, the fields set by earlier
   * calls stay set and the later ones are left as they were. The dialog's fields are not set by
   * this class until this method runs.
   */
  @Override
  public void injectMembers(EventCreateConfirmDialog instance) {
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLocalEventRepository(instance, localEventRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectLoadAd(instance, loadAdProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    // Passes the stored provider field itself rather than the result of its get call.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectCalendarUserRepository(instance, calendarUserRepositoryProvider.get());
    injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
  }
}
