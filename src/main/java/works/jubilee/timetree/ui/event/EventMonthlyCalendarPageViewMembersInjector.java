/*
 * Supplies MonthCalendarView with its memorial-day repository, its user-setting repository and its
 * coroutine dispatchers. injectMembers reads the three providers in order and stores each value
 * through a static setter that writes the view's field directly. The setters can also be called on
 * their own.
 */
package works.jubilee.timetree.ui.event;

import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class EventMonthlyCalendarPageViewMembersInjector implements MembersInjector<MonthCalendarView> {
  /**
   * Kept as providers, so the values are looked up at injection time and not when the injector is
   * built.
   */
  private final Provider<MemorialDayRepository> memorialdayRepositoryProvider;

  private final Provider<UserSettingRepository> userSettingManagerProvider;

  private final Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider;

  public EventMonthlyCalendarPageViewMembersInjector(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.appCoroutineDispatchersProvider = appCoroutineDispatchersProvider;
  }

  /**
   * Typed as MembersInjector, so callers use only injectMembers.
   */
  public static MembersInjector<MonthCalendarView> create(
      Provider<MemorialDayRepository> memorialdayRepositoryProvider,
      Provider<UserSettingRepository> userSettingManagerProvider,
      Provider<AppCoroutineDispatchers> appCoroutineDispatchersProvider) {
    return new EventMonthlyCalendarPageViewMembersInjector(memorialdayRepositoryProvider, userSettingManagerProvider, appCoroutineDispatchersProvider);
  }

  /**
   * A plain field assignment, so the view's field must be visible to this package; null is stored
   * as given.
   */
  public static void injectMemorialdayRepository(MonthCalendarView instance,
      MemorialDayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }

  public static void injectUserSettingManager(MonthCalendarView instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  public static void injectAppCoroutineDispatchers(MonthCalendarView instance,
      AppCoroutineDispatchers appCoroutineDispatchers) {
    instance.appCoroutineDispatchers = appCoroutineDispatchers;
  }

  /**
   * Sets the memorial-day repository, then user settings, then dispatchers; a provider that throws
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(MonthCalendarView instance) {
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectAppCoroutineDispatchers(instance, appCoroutineDispatchersProvider.get());
  }
}
