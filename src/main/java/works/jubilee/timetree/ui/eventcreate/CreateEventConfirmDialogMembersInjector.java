/*
 * Fills thirteen fields of an EventCreateConfirmDialog from providers. The constructor and the
 * static create factory only keep the providers. Later, injectMembers calls get() on twelve of
 * them in constructor order and hands each value to a matching static setter. The time zone is the
 * exception: the provider itself is stored on the dialog, so no DateTimeZone is fixed at injection
 * time. The setters are public and static, so other code can set a single field without running
 * the whole injection.
 */
package works.jubilee.timetree.ui.eventcreate;

import org.joda.time.DateTimeZone;

import app.ad.headline.ZalsaRaManager;

import app.config3.AppEnvironment;

import dagger.MembersInjector;
import dagger.internal.Provider;

import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.ads.usecase.CreateAdLogUseCase;
import works.jubilee.timetree.domain.ads.usecase.RecordAdLogUseCase;
import works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase.GetEligibleSyveMexNpsUseCase;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import works.jubilee.timetree.repository.ad.TimeTreeAdManager;
import works.jubilee.timetree.repository.calendaruser.CalendarUserRepository;
import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public final class CreateEventConfirmDialogMembersInjector implements MembersInjector<EventCreateConfirmDialog> {
  private final Provider<EventRepository2> eventRepositoryProvider;

  /**
   * Holds EventRepository, injected as localEventRepository. eventRepositoryProvider holds
   * EventRepository2, and the two land in separate fields on the dialog.
   */
  private final Provider<EventRepository> localEventRepositoryProvider;

  private final Provider<TimeTreeAdManager> adRepositoryProvider;

  private final Provider<ZalsaRaManager> loadAdProvider;

  private final Provider<CreateAdLogUseCase> prepareAdsLogProvider;

  private final Provider<RecordAdLogUseCase> recordAdsLogProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  /**
   * Holds PremiumPreferences and feeds injectPremiumManager; the name is used as it stands.
   */
  private final Provider<PremiumPreferences> premiumManagerProvider;

  /**
   * Never resolved in this class; injectMembers stores the provider object itself.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<CalendarUserRepository> calendarUserRepositoryProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  private final Provider<AppEnvironment> environmentConfigProvider;

  private final Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider;

  /**
   * Stores providers only, so no dependency is built until injectMembers runs.
   */
  public CreateEventConfirmDialogMembersInjector(
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<EventRepository> localEventRepositoryProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<CreateAdLogUseCase> prepareAdsLogProvider,
      Provider<RecordAdLogUseCase> recordAdsLogProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.localEventRepositoryProvider = localEventRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.loadAdProvider = loadAdProvider;
    this.prepareAdsLogProvider = prepareAdsLogProvider;
    this.recordAdsLogProvider = recordAdsLogProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.premiumManagerProvider = premiumManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.calendarUserRepositoryProvider = calendarUserRepositoryProvider;
    this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.getPublicCalenderNpsUseCaseProvider = getPublicCalenderNpsUseCaseProvider;
  }

  /**
   * Same argument order as the constructor. Every Provider type here differs, so swapping two
   * arguments fails to compile.
   */
  public static MembersInjector<EventCreateConfirmDialog> create(
      Provider<EventRepository2> eventRepositoryProvider,
      Provider<EventRepository> localEventRepositoryProvider,
      Provider<TimeTreeAdManager> adRepositoryProvider,
      Provider<ZalsaRaManager> loadAdProvider,
      Provider<CreateAdLogUseCase> prepareAdsLogProvider,
      Provider<RecordAdLogUseCase> recordAdsLogProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<CalendarUserRepository> calendarUserRepositoryProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider,
      Provider<AppEnvironment> environmentConfigProvider,
      Provider<GetEligibleSyveMexNpsUseCase> getPublicCalenderNpsUseCaseProvider) {
    return new CreateEventConfirmDialogMembersInjector(eventRepositoryProvider, localEventRepositoryProvider, adRepositoryProvider, loadAdProvider, prepareAdsLogProvider, recordAdsLogProvider, localUserRepositoryProvider, premiumManagerProvider, dateTimeZoneProvider, calendarUserRepositoryProvider, getUsersFromEventAttendeeListProvider, environmentConfigProvider, getPublicCalenderNpsUseCaseProvider);
  }

  /**
   * The setters are listed alphabetically by field, while injectMembers follows constructor order.
   * Each one assigns directly with no null check.
   */
  public static void injectAdRepository(EventCreateConfirmDialog instance,
      TimeTreeAdManager adRepository) {
    instance.adRepository = adRepository;
  }

  public static void injectCalendarUserRepository(EventCreateConfirmDialog instance,
      CalendarUserRepository calendarUserRepository) {
    instance.calendarUserRepository = calendarUserRepository;
  }

  /**
   * Takes a javax.inject.Provider rather than a value. The dagger.internal.Provider field passed
   * in injectMembers is accepted because it is a subtype of that interface.
   */
  public static void injectDateTimeZoneProvider(EventCreateConfirmDialog instance,
      javax.inject.Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectEnvironmentConfig(EventCreateConfirmDialog instance,
      AppEnvironment environmentConfig) {
    instance.environmentConfig = environmentConfig;
  }

  public static void injectEventRepository(EventCreateConfirmDialog instance,
      EventRepository2 eventRepository) {
    instance.eventRepository = eventRepository;
  }

  public static void injectGetPublicCalenderNpsUseCase(EventCreateConfirmDialog instance,
      GetEligibleSyveMexNpsUseCase getPublicCalenderNpsUseCase) {
    instance.getPublicCalenderNpsUseCase = getPublicCalenderNpsUseCase;
  }

  public static void injectGetUsersFromEventAttendeeList(EventCreateConfirmDialog instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }

  /**
   * Writes the dialog's loadAd field; it is fed by loadAdProvider, which holds a ZalsaRaManager.
   */
  public static void injectLoadAd(EventCreateConfirmDialog instance, ZalsaRaManager loadAd) {
    instance.loadAd = loadAd;
  }

  public static void injectLocalEventRepository(EventCreateConfirmDialog instance,
      EventRepository localEventRepository) {
    instance.localEventRepository = localEventRepository;
  }

  public static void injectLocalUserRepository(EventCreateConfirmDialog instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectPremiumManager(EventCreateConfirmDialog instance,
      PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectPrepareAdsLog(EventCreateConfirmDialog instance,
      CreateAdLogUseCase prepareAdsLog) {
    instance.prepareAdsLog = prepareAdsLog;
  }

  public static void injectRecordAdsLog(EventCreateConfirmDialog instance,
      RecordAdLogUseCase recordAdsLog) {
    instance.recordAdsLog = recordAdsLog;
  }

  /**
   * No setter reads any other field, so the order only matters if a get() throws: fields after the
   * failing one are then left unset.
   */
  @Override
  public void injectMembers(EventCreateConfirmDialog instance) {
    injectEventRepository(instance, eventRepositoryProvider.get());
    injectLocalEventRepository(instance, localEventRepositoryProvider.get());
    injectAdRepository(instance, adRepositoryProvider.get());
    injectLoadAd(instance, loadAdProvider.get());
    injectPrepareAdsLog(instance, prepareAdsLogProvider.get());
    injectRecordAdsLog(instance, recordAdsLogProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectPremiumManager(instance, premiumManagerProvider.get());
    // Passes the provider, not get(), so the dialog resolves the zone itself each time it calls
    // the provider.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectCalendarUserRepository(instance, calendarUserRepositoryProvider.get());
    // The field named getUsersFromEventAttendeeList receives a GetCalendarUsers instance.
    injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
    injectEnvironmentConfig(instance, environmentConfigProvider.get());
    // The last field set; getPublicCalenderNpsUseCase receives a GetEligibleSyveMexNpsUseCase.
    injectGetPublicCalenderNpsUseCase(instance, getPublicCalenderNpsUseCaseProvider.get());
  }
}
