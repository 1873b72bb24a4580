/*
 * Writes the week view's four injected fields from Dagger providers. injectMembers calls get()
 * immediately for the memorial-day repository, user settings and locale manager. It stores the
 * DateTimeZone provider itself, so the zone is resolved on each later get() in the view.
 */
package works.jubilee.timetree.ui.calendarweekly;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import dagger.MembersInjector;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;

public final class WeeklyCalendarWeekView_MembersInjector implements MembersInjector<WeeklyCalendarWeekView> {
  /**
   * One provider per injected field, stored as given.
   */
  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  public WeeklyCalendarWeekView_MembersInjector(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<WeeklyCalendarWeekView> create(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new WeeklyCalendarWeekView_MembersInjector(memorialdayRepositoryProvider, dateTimeZoneProvider, userSettingManagerProvider, localeManagerProvider);
  }

  @Override
  public void injectMembers(WeeklyCalendarWeekView instance) {
    // The memorial-day repository is injected first, followed by the zone provider, the user
    // settings and the locale manager.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
  }

  public static void injectMemorialdayRepository(WeeklyCalendarWeekView instance,
      MemorialDayRepository memorialdayRepository) {
    // These static setters assign the view's package-private fields directly, so those fields
    // cannot be made private.
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectDateTimeZoneProvider(WeeklyCalendarWeekView instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectUserSettingManager(WeeklyCalendarWeekView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  public static void injectLocaleManager(WeeklyCalendarWeekView instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }
}
