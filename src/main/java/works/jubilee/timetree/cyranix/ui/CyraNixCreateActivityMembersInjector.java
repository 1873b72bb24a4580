/*
 * Fills the five dependency fields of a CyraNixCreateActivity under Dagger's MembersInjector
 * contract. The constructor or create stores one provider per field. injectMembers then takes one
 * value from each provider and passes it to a public static setter that writes it straight into
 * the activity. The setters hold no state, so they can also set a single field on their own.
 */
package works.jubilee.timetree.cyranix.ui;

import cyranix.CyraNixHelper;

import app.analytics.EventLogger;

import works.jubilee.timetree.core.navigation.NorroTiaNavigator;
import works.jubilee.timetree.data.state.AppRefererState;
import works.jubilee.timetree.data.state.CalendarState;

import dagger.internal.Provider;

import dagger.MembersInjector;

/**
 * Keeps no state apart from the providers, so one instance can inject any number of activities. It
 * asks the providers again on every call instead of keeping earlier values.
 */
public final class CyraNixCreateActivityMembersInjector implements MembersInjector<CyraNixCreateActivity> {
  private final Provider<CyraNixHelper> cyraNixHelperProvider;

  private final Provider<CalendarState> calendarDisplayStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<AppRefererState> norroTiaStateProvider;

  private final Provider<NorroTiaNavigator> homeNavigationProvider;

  public CyraNixCreateActivityMembersInjector(
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<AppRefererState> norroTiaStateProvider,
      Provider<NorroTiaNavigator> homeNavigationProvider) {
    this.cyraNixHelperProvider = cyraNixHelperProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.norroTiaStateProvider = norroTiaStateProvider;
    this.homeNavigationProvider = homeNavigationProvider;
  }

  /**
   * Does the same as the constructor with the arguments in the same order, but returns the
   * instance typed as the MembersInjector interface.
   */
  public static MembersInjector<CyraNixCreateActivity> create(
      Provider<CyraNixHelper> cyraNixHelperProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<AppRefererState> norroTiaStateProvider,
      Provider<NorroTiaNavigator> homeNavigationProvider) {
    return new CyraNixCreateActivityMembersInjector(cyraNixHelperProvider, calendarDisplayStateProvider, eventLoggerProvider, norroTiaStateProvider, homeNavigationProvider);
  }

  /**
   * Takes values in a fixed order, from the helper first to the navigator last. If a provider
   * throws, the fields before it are already written and the fields after it stay unset.
   */
  @Override
  public void injectMembers(CyraNixCreateActivity instance) {
    injectCyraNixHelper(instance, cyraNixHelperProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectNorroTiaState(instance, norroTiaStateProvider.get());
    injectHomeNavigation(instance, homeNavigationProvider.get());
  }

  /**
   * Assigns the field directly, so the activity field must not be private. A null value is stored
   * as given, because nothing checks it.
   */
  public static void injectCyraNixHelper(
      CyraNixCreateActivity instance, CyraNixHelper cyraNixHelper) {
    instance.cyraNixHelper = cyraNixHelper;
  }

  public static void injectCalendarDisplayState(
      CyraNixCreateActivity instance, CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(
      CyraNixCreateActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNorroTiaState(
      CyraNixCreateActivity instance, AppRefererState norroTiaState) {
    instance.norroTiaState = norroTiaState;
  }

  public static void injectHomeNavigation(
      CyraNixCreateActivity instance, NorroTiaNavigator homeNavigation) {
    instance.homeNavigation = homeNavigation;
  }
}
