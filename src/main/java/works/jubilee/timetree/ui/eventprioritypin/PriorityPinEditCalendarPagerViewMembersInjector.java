/*
 * Fills four fields of a MonthCalendarView. The DateTimeZone provider is stored as it is, while
 * UserSettingRepository, LocaleManager and FetchHolidaysUseCase are each resolved with one get()
 * per injection. Construction and create() only store the providers, and the static setters let
 * each field be assigned without an injector instance.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.ui.calendar.FetchHolidaysUseCase;

public final class PriorityPinEditCalendarPagerViewMembersInjector implements MembersInjector<MonthCalendarView> {
  private final dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider;

  private final dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider;

  private final dagger.internal.Provider<LocaleManager> localeManagerProvider;

  private final dagger.internal.Provider<FetchHolidaysUseCase> fetchHolidaysProvider;

  /**
   * The providers come in the order time zone, user settings, locale, holidays, and create() takes
   * them in the same order; none is called here.
   */
  public PriorityPinEditCalendarPagerViewMembersInjector(
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider,
      dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider,
      dagger.internal.Provider<LocaleManager> localeManagerProvider,
      dagger.internal.Provider<FetchHolidaysUseCase> fetchHolidaysProvider) {
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.localeManagerProvider = localeManagerProvider;
    this.fetchHolidaysProvider = fetchHolidaysProvider;
  }

  public static MembersInjector<MonthCalendarView> create(
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider,
      dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider,
      dagger.internal.Provider<LocaleManager> localeManagerProvider,
      dagger.internal.Provider<FetchHolidaysUseCase> fetchHolidaysProvider) {
    return new PriorityPinEditCalendarPagerViewMembersInjector(dateTimeZoneProvider, userSettingManagerProvider, localeManagerProvider, fetchHolidaysProvider);
  }

  @Override
  public void injectMembers(MonthCalendarView instance) {
    // Stored unresolved, so the view can get the zone later rather than keep one captured at
    // injection.
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    // The three remaining fields each get a freshly resolved instance, assigned in the order
    // listed.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
    injectFetchHolidays(instance, fetchHolidaysProvider.get());
  }

  public static void injectDateTimeZoneProvider(MonthCalendarView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectUserSettingManager(MonthCalendarView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * Each setter writes its field directly and replaces any earlier value; the fields must be
   * visible from this package.
   */
  public static void injectLocaleManager(MonthCalendarView instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectFetchHolidays(MonthCalendarView instance,
      FetchHolidaysUseCase fetchHolidays) {
    instance.fetchHolidays = fetchHolidays;
  }
}
