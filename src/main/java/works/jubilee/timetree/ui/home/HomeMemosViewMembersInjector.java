/*
 * Writes five fields of a HomeMemoView from providers captured at construction. create builds the
 * injector, and injectMembers asks each provider for a value on every call. It writes the home
 * state through HomeBaseViewMembersInjector first, then the event logger, calendar display state,
 * event repository and memo banner preferences through this class's static setters. Those setters
 * assign fields directly rather than through reflection. That only compiles because the view's
 * fields are visible within this package.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import app.analytics.EventLogger;

import works.jubilee.timetree.data.state.CalendarState;
import works.jubilee.timetree.data.state.UiEventFlows;
import works.jubilee.timetree.features.home.domain.MemoOrderBannerPreferences;
import works.jubilee.timetree.model.OvenEventRepository;

import dagger.internal.Provider;

public final class HomeMemosViewMembersInjector implements MembersInjector<HomeMemoView> {
  private final Provider<UiEventFlows> homeStateProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Supplies the CalendarState that is written to the view's calendarDisplayState field.
   */
  private final Provider<CalendarState> calendarDisplayStateProvider;

  /**
   * Supplies the OvenEventRepository that is written to the view's ovenEventModel field.
   */
  private final Provider<OvenEventRepository> ovenEventModelProvider;

  /**
   * Supplies the MemoOrderBannerPreferences that is written to the view's memoManager field.
   */
  private final Provider<MemoOrderBannerPreferences> memoManagerProvider;

  public HomeMemosViewMembersInjector(Provider<UiEventFlows> homeStateProvider,
      Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<OvenEventRepository> ovenEventModelProvider,
      Provider<MemoOrderBannerPreferences> memoManagerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.calendarDisplayStateProvider = calendarDisplayStateProvider;
    this.ovenEventModelProvider = ovenEventModelProvider;
    this.memoManagerProvider = memoManagerProvider;
  }

  public static MembersInjector<HomeMemoView> create(
      Provider<UiEventFlows> homeStateProvider, Provider<EventLogger> eventLoggerProvider,
      Provider<CalendarState> calendarDisplayStateProvider,
      Provider<OvenEventRepository> ovenEventModelProvider,
      Provider<MemoOrderBannerPreferences> memoManagerProvider) {
    return new HomeMemosViewMembersInjector(homeStateProvider, eventLoggerProvider, calendarDisplayStateProvider, ovenEventModelProvider, memoManagerProvider);
  }

  /**
   * Each static setter assigns exactly one field and does no null check, so a null argument is
   * stored as is.
   */
  public static void injectCalendarDisplayState(HomeMemoView instance,
      CalendarState calendarDisplayState) {
    instance.calendarDisplayState = calendarDisplayState;
  }

  public static void injectEventLogger(HomeMemoView instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectMemoManager(HomeMemoView instance,
      MemoOrderBannerPreferences memoManager) {
    instance.memoManager = memoManager;
  }

  public static void injectOvenEventModel(HomeMemoView instance,
      OvenEventRepository ovenEventModel) {
    instance.ovenEventModel = ovenEventModel;
  }

  @Override
  public void injectMembers(HomeMemoView instance) {
    // The home state setter belongs to HomeBaseViewMembersInjector, so this one field is assigned
    // by another class's helper before this class sets its own four.
    HomeBaseViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectCalendarDisplayState(instance, calendarDisplayStateProvider.get());
    injectOvenEventModel(instance, ovenEventModelProvider.get());
    injectMemoManager(instance, memoManagerProvider.get());
  }
}
