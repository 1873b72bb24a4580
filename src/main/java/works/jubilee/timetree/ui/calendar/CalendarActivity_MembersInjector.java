/*
 * Supplies CalendarActivity's repository fields through Dagger. It keeps one provider for the
 * calendar repository and one for the setting repository. On each injectMembers call it asks both
 * providers for an instance and assigns the results to the activity's fields. The static inject
 * methods each set a single field and can be used on their own.
 */
package works.jubilee.timetree.ui.calendar;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.ovencalendar.OvenCalendarRepository;
import works.jubilee.timetree.repository.setting.SettingRepository;

public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<OvenCalendarRepository> calendarRepositoryProvider;
  private final Provider<SettingRepository> settingRepositoryProvider;

  public CalendarActivity_MembersInjector(
      Provider<OvenCalendarRepository> calendarRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    this.calendarRepositoryProvider = calendarRepositoryProvider;
    this.settingRepositoryProvider = settingRepositoryProvider;
  }

  public static MembersInjector<CalendarActivity> create(
      Provider<OvenCalendarRepository> calendarRepositoryProvider,
      Provider<SettingRepository> settingRepositoryProvider) {
    return new CalendarActivity_MembersInjector(calendarRepositoryProvider, settingRepositoryProvider);
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    // get() runs on every injection, so whether each activity receives a shared or a fresh
    // repository depends on how the provider is bound.
    injectCalendarRepository(instance, calendarRepositoryProvider.get());
    injectSettingRepository(instance, settingRepositoryProvider.get());
  }

  public static void injectCalendarRepository(CalendarActivity instance,
      OvenCalendarRepository calendarRepository) {
    instance.calendarRepository = calendarRepository;
  }

  public static void injectSettingRepository(CalendarActivity instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
