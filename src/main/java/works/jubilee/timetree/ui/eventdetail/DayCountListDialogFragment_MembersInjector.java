/*
 * Fills the two injected fields of a DayCountListDialog. The constructor and create only keep both
 * providers. injectMembers hands the DateTimeZone provider itself to the dialog, so the dialog
 * resolves a zone each time it calls get, while the repository is resolved once, at injection
 * time. The two static methods do the plain field writes and can also be called on their own.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import works.jubilee.timetree.model.OvenEventRepository;

public final class DayCountListDialogFragment_MembersInjector implements dagger.MembersInjector<DayCountListDialog> {
  private final dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider;

  private final dagger.internal.Provider<OvenEventRepository> ovenEventModelProvider;

  public DayCountListDialogFragment_MembersInjector(dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider,
      dagger.internal.Provider<OvenEventRepository> ovenEventModelProvider) {
    this.dateTimeZoneProvider = dateTimeZoneProvider;
    this.ovenEventModelProvider = ovenEventModelProvider;
  }

  public static dagger.MembersInjector<DayCountListDialog> create(
      dagger.internal.Provider<DateTimeZone> dateTimeZoneProvider,
      dagger.internal.Provider<OvenEventRepository> ovenEventModelProvider) {
    return new DayCountListDialogFragment_MembersInjector(dateTimeZoneProvider, ovenEventModelProvider);
  }

  @Override
  public void injectMembers(DayCountListDialog instance) {
    injectDateTimeZoneProvider(instance, dateTimeZoneProvider);
    // Because get() runs here, the dialog holds this one repository instance until it is injected
    // again.
    injectOvenEventModel(instance, ovenEventModelProvider.get());
  }

  /**
   * dagger.internal.Provider is passed where a javax.inject.Provider is expected, so it must remain assignable to
   * one.
   */
  public static void injectDateTimeZoneProvider(DayCountListDialog instance,
      Provider<DateTimeZone> dateTimeZoneProvider) {
    instance.dateTimeZoneProvider = dateTimeZoneProvider;
  }

  public static void injectOvenEventModel(DayCountListDialog instance,
      OvenEventRepository ovenEventModel) {
    instance.ovenEventModel = ovenEventModel;
  }
}
