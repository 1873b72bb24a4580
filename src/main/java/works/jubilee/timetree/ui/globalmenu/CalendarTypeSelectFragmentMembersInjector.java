/*
 * Assigns CreateCalendarTypeSelectFragment's four injectable fields from providers kept at
 * construction. injectMembers asks each provider for a value at that moment and hands it to the
 * matching static setter. The setters can also be called on their own to set a single field, and
 * create builds the same object as the constructor.
 */
package works.jubilee.timetree.ui.globalmenu;

import javax.inject.Provider;

import dagger.MembersInjector;

import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.repository.account.AccountRepository;

import works.jubilee.timetree.repository.setting.SettingRepository;
import app.calendar.CalendarNavigator;

public final class CalendarTypeSelectFragmentMembersInjector implements MembersInjector<CreateCalendarTypeSelectFragment> {
  private final Provider<SettingRepository> settingRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<CalendarNavigator> navigationProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public CalendarTypeSelectFragmentMembersInjector(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CalendarNavigator> navigationProvider, Provider<EventLogger> eventLoggerProvider) {
    // Providers are stored, not resolved, so nothing is fetched until injectMembers runs.
    this.settingRepositoryProvider = settingRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.navigationProvider = navigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<CreateCalendarTypeSelectFragment> create(
      Provider<SettingRepository> settingRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<CalendarNavigator> navigationProvider, Provider<EventLogger> eventLoggerProvider) {
    return new CalendarTypeSelectFragmentMembersInjector(settingRepositoryProvider, accountRepositoryProvider, navigationProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(CreateCalendarTypeSelectFragment instance) {
    // The order is fixed: setting repository, account repository, navigation, then event logger.
    // Each get is called once per injection, and whether it returns a shared or a new object is up
    // to the provider.
    injectSettingRepository(instance, settingRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectAccountRepository(CreateCalendarTypeSelectFragment instance,
      AccountRepository accountRepository) {
    // Plain field assignment with no null check, so the target field must be visible to this
    // package and a null value is stored as is.
    instance.accountRepository = accountRepository;
  }

  public static void injectEventLogger(CreateCalendarTypeSelectFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNavigation(CreateCalendarTypeSelectFragment instance,
      CalendarNavigator navigation) {
    instance.navigation = navigation;
  }

  public static void injectSettingRepository(CreateCalendarTypeSelectFragment instance,
      SettingRepository settingRepository) {
    instance.settingRepository = settingRepository;
  }
}
