/*
 * Dagger factory that gathers five navigation handlers and lets
 * NavigationModule.providesLaunchHandlers combine them into one Set of LaunchHandler. The handlers
 * are held only as providers and are resolved inside get(), so building the factory creates none
 * of them. get(), create and the static method all carry the handlers in the same fixed order: not
 * logged in, event create, event detail, new activities, and finally the home handler named
 * default.
 */
package works.jubilee.timetree.di;

import java.util.Set;

import works.jubilee.timetree.core.navigation.LaunchHandler;
import works.jubilee.timetree.navigation.CreateEventNavigationHandler;
import works.jubilee.timetree.navigation.HomeNavigationHandler;
import works.jubilee.timetree.navigation.NewActivitiesLaunchHandler;
import works.jubilee.timetree.navigation.NotLoggedInLaunchHandler;
import works.jubilee.timetree.navigation.OpenEventDetailNavigationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LaunchHandlersFactory implements Factory<Set<LaunchHandler>> {
  private final NavigationModule module;

  private final Provider<NotLoggedInLaunchHandler> notLoggedInLaunchHandlerProvider;

  private final Provider<CreateEventNavigationHandler> eventCreateLaunchHandlerProvider;

  private final Provider<OpenEventDetailNavigationHandler> eventDetailLaunchHandlerProvider;

  private final Provider<NewActivitiesLaunchHandler> openNewActivitiesLaunchHandlerProvider;

  /**
   * Passed last under the name defaultLaunchHandler. The code here gives it no other special
   * handling.
   */
  private final Provider<HomeNavigationHandler> defaultLaunchHandlerProvider;

  public LaunchHandlersFactory(
      NavigationModule module,
      Provider<NotLoggedInLaunchHandler> notLoggedInLaunchHandlerProvider,
      Provider<CreateEventNavigationHandler> eventCreateLaunchHandlerProvider,
      Provider<OpenEventDetailNavigationHandler> eventDetailLaunchHandlerProvider,
      Provider<NewActivitiesLaunchHandler> openNewActivitiesLaunchHandlerProvider,
      Provider<HomeNavigationHandler> defaultLaunchHandlerProvider) {
    this.module = module;
    this.notLoggedInLaunchHandlerProvider = notLoggedInLaunchHandlerProvider;
    this.eventCreateLaunchHandlerProvider = eventCreateLaunchHandlerProvider;
    this.eventDetailLaunchHandlerProvider = eventDetailLaunchHandlerProvider;
    this.openNewActivitiesLaunchHandlerProvider = openNewActivitiesLaunchHandlerProvider;
    this.defaultLaunchHandlerProvider = defaultLaunchHandlerProvider;
  }

  @Override
  public Set<LaunchHandler> get() {
    // Java evaluates these get() calls left to right, so on each call the handlers are created in
    // this order before the module runs. If any provider throws, no set is built. Nothing is
    // cached between calls.
    return providesLaunchHandlers(
        module,
        notLoggedInLaunchHandlerProvider.get(),
        eventCreateLaunchHandlerProvider.get(),
        eventDetailLaunchHandlerProvider.get(),
        openNewActivitiesLaunchHandlerProvider.get(),
        defaultLaunchHandlerProvider.get());
  }

  /**
   * Takes the same six arguments as the constructor. Adding a handler means adding a field and a
   * parameter here, in the constructor, in get and in providesLaunchHandlers, keeping one order
   * throughout.
   */
  public static LaunchHandlersFactory create(
      NavigationModule module,
      Provider<NotLoggedInLaunchHandler> notLoggedInLaunchHandlerProvider,
      Provider<CreateEventNavigationHandler> eventCreateLaunchHandlerProvider,
      Provider<OpenEventDetailNavigationHandler> eventDetailLaunchHandlerProvider,
      Provider<NewActivitiesLaunchHandler> openNewActivitiesLaunchHandlerProvider,
      Provider<HomeNavigationHandler> defaultLaunchHandlerProvider) {
    return new LaunchHandlersFactory(
        module,
        notLoggedInLaunchHandlerProvider,
        eventCreateLaunchHandlerProvider,
        eventDetailLaunchHandlerProvider,
        openNewActivitiesLaunchHandlerProvider,
        defaultLaunchHandlerProvider);
  }

  public static Set<LaunchHandler> providesLaunchHandlers(
      NavigationModule instance,
      NotLoggedInLaunchHandler notLoggedInLaunchHandler,
      CreateEventNavigationHandler eventCreateLaunchHandler,
      OpenEventDetailNavigationHandler eventDetailLaunchHandler,
      NewActivitiesLaunchHandler openNewActivitiesLaunchHandler,
      HomeNavigationHandler defaultLaunchHandler) {
    // Can be called directly with ready handlers. A null set from the module throws
    // NullPointerException, but the set's contents are not checked here.
    return Preconditions.checkNotNullFromProvides(
        instance.providesLaunchHandlers(
            notLoggedInLaunchHandler,
            eventCreateLaunchHandler,
            eventDetailLaunchHandler,
            openNewActivitiesLaunchHandler,
            defaultLaunchHandler));
  }
}
