/*
 * Fills the two dependency fields of an EventDayCountFragment from providers held since
 * construction. injectMembers hands the fragment the time-zone Provider itself but resolves the
 * event manager once, while each static helper sets one field directly from the value it is given.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.model.OvenEventManager;

import zm.b_2;

public final class DayCountListMembersInjector implements b_2<EventDayCountFragment> {
  private final Provider<DateTimeZone> dateTimeZoneProvider;

  private final Provider<OvenEventManager> ovenEventModelProvider;

  public DayCountListMembersInjector(Provider<DateTimeZone> dateTimeZoneProvider,
      Provider<OvenEventManager> ovenEventModelProvider) {
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.ovenEventModelProvider = ovenEventModelProvider;
  }

  public static b_2<EventDayCountFragment> create(
      Provider<DateTimeZone> dateTimeZoneProvider, Provider<OvenEventManager> ovenEventModelProvider) {
    return new DayCountListMembersInjector(dateTimeZoneProvider, ovenEventModelProvider);
  }

  @Override
  public void injectMembers(EventDayCountFragment instance) {
    // The Provider itself is stored, so the fragment can ask it for a zone whenever it needs one,
    // rather than getting a value fixed at injection time.
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
    instance.ovenEventModel = ovenEventModelProvider.get();
  }

  public static void injectDateTimeZoneProvider(EventDayCountFragment instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectOvenEventModel(EventDayCountFragment instance,
      OvenEventManager ovenEventModel) {
    instance.ovenEventModel = ovenEventModel;
  }
}
