/*
 * Sets the one injected field of an AllCalendarsSettingsView. injectMembers asks the stored
 * provider for a handler and hands it to the public static setter, which can also be called on its
 * own.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import dagger.internal.Provider;

import works.jubilee.timetree.features.calendarsettings.presentation.all.CalendarPermissions;

public final class AllCalendarsSettingsViewMembersInjector implements MembersInjector<AllCalendarsSettingsView> {
  private final Provider<CalendarPermissions.AllCalendarSettingsHandler> allCalendarSettingsHandlerProvider;

  public AllCalendarsSettingsViewMembersInjector(
      Provider<CalendarPermissions.AllCalendarSettingsHandler> allCalendarSettingsHandlerProvider) {
    this.allCalendarSettingsHandlerProvider = allCalendarSettingsHandlerProvider;
  }

  public static MembersInjector<AllCalendarsSettingsView> create(
      Provider<CalendarPermissions.AllCalendarSettingsHandler> allCalendarSettingsHandlerProvider) {
    return new AllCalendarsSettingsViewMembersInjector(allCalendarSettingsHandlerProvider);
  }

  /**
   * The field is written with no null check, so a null handler is stored as it is.
   */
  public static void injectAllCalendarSettingsHandler(AllCalendarsSettingsView instance,
      CalendarPermissions.AllCalendarSettingsHandler allCalendarSettingsHandler) {
    instance.allCalendarSettingsHandler = allCalendarSettingsHandler;
  }

  @Override
  public void injectMembers(AllCalendarsSettingsView instance) {
    // A new get() happens on each injectMembers call, and whether it returns the same handler
    // depends on the provider.
    injectAllCalendarSettingsHandler(instance, allCalendarSettingsHandlerProvider.get());
  }
}
