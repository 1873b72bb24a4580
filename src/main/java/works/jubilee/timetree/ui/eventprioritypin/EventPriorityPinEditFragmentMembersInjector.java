/*
 * Fills three fields of EventPriorityPinEditFragment. A MonthPagerAdapter.Factory and a
 * UserSettingRepository are resolved from their providers at injection time. The DateTimeZone
 * provider is stored unresolved, so the fragment can fetch the zone when it needs it. The
 * constructor and create() only store the providers.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import javax.inject.Provider;

import dagger.MembersInjector;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.data.usersetting.UserSettingRepository;

public final class EventPriorityPinEditFragmentMembersInjector implements MembersInjector<EventPriorityPinEditFragment> {
  private final dagger.internal.Provider<MonthPagerAdapter.Factory> calendarPagerAdapterFactoryProvider;

  private final dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider;

  private final dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider;

  /**
   * Nothing is resolved here; the providers are called only when injectMembers runs.
   */
  public EventPriorityPinEditFragmentMembersInjector(
      dagger.internal.Provider<MonthPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider,
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider) {
    this.calendarPagerAdapterFactoryProvider = calendarPagerAdapterFactoryProvider;
    this.userSettingManagerProvider = userSettingManagerProvider;
    this.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static MembersInjector<EventPriorityPinEditFragment> create(
      dagger.internal.Provider<MonthPagerAdapter.Factory> calendarPagerAdapterFactoryProvider,
      dagger.internal.Provider<UserSettingRepository> userSettingManagerProvider,
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider) {
    return new EventPriorityPinEditFragmentMembersInjector(calendarPagerAdapterFactoryProvider, userSettingManagerProvider, dateTimeZoneProvider);
  }

  @Override
  public void injectMembers(EventPriorityPinEditFragment instance) {
    // Two get() calls per injection; the time-zone provider is passed along and never called here.
    injectCalendarPagerAdapterFactory(instance, calendarPagerAdapterFactoryProvider.get());
    injectUserSettingManager(instance, userSettingManagerProvider.get());
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
  }

  /**
   * The static setters let each field be assigned without an injector instance, and each one
   * overwrites whatever the field already holds.
   */
  public static void injectCalendarPagerAdapterFactory(
      EventPriorityPinEditFragment instance, MonthPagerAdapter.Factory calendarPagerAdapterFactory) {
    instance.calendarPagerAdapterFactory = calendarPagerAdapterFactory;
  }

  public static void injectUserSettingManager(EventPriorityPinEditFragment instance,
      UserSettingRepository userSettingManager) {
    instance.userSettingManager = userSettingManager;
  }

  public static void injectDateTimeZoneProvider(EventPriorityPinEditFragment instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }
}
