/*
 * Dagger members injector that fills the injectable fields of a WeeklyPageView from four providers
 * stored at construction. create and the constructor only keep the providers, and nothing is
 * resolved until injectMembers runs the static inject methods one field at a time. Three fields
 * get the object each provider returns at that moment. The time-zone field gets the provider
 * itself, so the view can ask it for a zone whenever it needs one later. Each static inject method
 * writes one field directly and can also be called alone with a ready value.
 */
package works.jubilee.timetree.ui.calendarweekly;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;

public final class CalendarWeeklyMembersInjector implements dagger.MembersInjector<WeeklyPageView> {
  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  /**
   * Passed to the view unresolved, unlike the other three providers; no get is called on it here.
   */
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public CalendarWeeklyMembersInjector(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static dagger.MembersInjector<WeeklyPageView> create(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new CalendarWeeklyMembersInjector(
        memorialdayRepositoryProvider,
        dateTimeZoneProvider,
        userSettingManagerProvider,
        localeManagerProvider);
  }

  public static void injectDateTimeZoneProvider(WeeklyPageView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectLocaleManager(WeeklyPageView instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectMemorialdayRepository(WeeklyPageView instance,
      MemorialDayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectUserSettingManager(WeeklyPageView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  @Override
  public void injectMembers(WeeklyPageView instance) {
    // Fields are set in this order; if a get throws, the fields assigned before it stay set and
    // the later ones are left untouched.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
  }
}
