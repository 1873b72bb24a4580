/*
 * Writes four fields into a HomeNorroTiaStoreView. homeState goes through
 * HomeBaseComposeViewMembersInjector, then navigation, event logger and locale manager go through
 * this class's own static setters, in that order.
 */
package works.jubilee.timetree.ui.home;

import dagger.MembersInjector;

import app.analytics.EventLogger;

import widget.WidgetNavigator;

import providers.Provider2;

import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.data.state.UiEventFlows;

/**
 * Fills the injected fields of a HomeNorroTiaStoreView from the providers given at creation.
 * Each injectMembers call asks every provider once.
 */
public final class NorroTiaStoreViewMembersInjector implements MembersInjector<HomeNorroTiaStoreView> {
  /**
   * Source of the UiEventFlows value placed in the view's homeState.
   */
  private final Provider2<UiEventFlows> homeStateProvider;

  /**
   * Supplies a WidgetNavigator, which fills the view field named navigation.
   */
  private final Provider2<WidgetNavigator> navigationProvider;

  private final Provider2<EventLogger> eventLoggerProvider;

  private final Provider2<LocaleManager> localeManagerProvider;

  public NorroTiaStoreViewMembersInjector(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<WidgetNavigator> navigationProvider, Provider2<EventLogger> eventLoggerProvider,
      Provider2<LocaleManager> localeManagerProvider) {
    this.homeStateProvider = homeStateProvider;
    this.navigationProvider = navigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  public static MembersInjector<HomeNorroTiaStoreView> create(
      Provider2<UiEventFlows> homeStateProvider,
      Provider2<WidgetNavigator> navigationProvider, Provider2<EventLogger> eventLoggerProvider,
      Provider2<LocaleManager> localeManagerProvider) {
    // Takes the same four providers in the same order as the constructor.
    return new NorroTiaStoreViewMembersInjector(homeStateProvider, navigationProvider, eventLoggerProvider, localeManagerProvider);
  }

  /**
   * The public static setters write one field each with no checks, so callers can set a single
   * field without building the injector.
   */
  public static void injectEventLogger(HomeNorroTiaStoreView instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectLocaleManager(HomeNorroTiaStoreView instance,
      LocaleManager localeManager) {
    instance.localeManager = localeManager;
  }

  public static void injectNavigation(HomeNorroTiaStoreView instance,
      WidgetNavigator navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(HomeNorroTiaStoreView instance) {
    // homeState is set first, through the compose base's setter, before this class's own three
    // fields.
    HomeBaseComposeViewMembersInjector.injectHomeState(instance, homeStateProvider.get());
    injectNavigation(instance, navigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    // One injection makes four get() calls, so two injections make eight.
    injectLocaleManager(instance, localeManagerProvider.get());
  }
}
