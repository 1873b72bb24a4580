/*
 * Supplies WeekDayView with a user-setting repository and a locale manager. injectMembers reads
 * both providers and passes each value to a static setter that assigns the view's field directly.
 */
package works.jubilee.timetree.ui.event;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class EventMonthlyCalendarPageWeekDayViewMembersInjector implements MembersInjector<WeekDayView> {
  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<LocaleManager> localeManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public EventMonthlyCalendarPageWeekDayViewMembersInjector(
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<WeekDayView> create(
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new EventMonthlyCalendarPageWeekDayViewMembersInjector(userSettingManagerProvider, localeManagerProvider);
  }

  public static void injectUserSettingManager(WeekDayView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  /**
   * Assigns the field as given, including null, so the field must be reachable from this package.
   */
  public static void injectLocaleManager(WeekDayView instance, LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  @Override
  public void injectMembers(WeekDayView instance) {
    // User settings are set before the locale manager.
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectLocaleManager(instance, localeManagerProvider.get());
  }
}
