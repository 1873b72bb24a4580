/*
 * Fills the navigation and eventLogger fields of a PublicEventLatestListActivity from two
 * providers. Each field has a static setter that writes it directly. injectMembers fetches a value
 * from each provider on every call and passes it to the matching setter, with navigation first.
 */
package works.jubilee.timetree.tortanor.ui.latestevents;

import javax.inject.Provider;

import works.jubilee.timetree.eventlogger.EventLogger;

import androidx.navigation.Navigation;

public final class PublicEventLatestListActivityMembersInjector implements zm.b_2<PublicEventLatestListActivity> {
  private final Provider<Navigation> navigationProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Only keeps the providers. Nothing is fetched until injectMembers runs.
   */
  public PublicEventLatestListActivityMembersInjector(
      Provider<Navigation> navigationProvider, Provider<EventLogger> eventLoggerProvider) {
    this.navigationProvider = navigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static zm.b_2<PublicEventLatestListActivity> create(
      Provider<Navigation> navigationProvider, Provider<EventLogger> eventLoggerProvider) {
    return new PublicEventLatestListActivityMembersInjector(navigationProvider, eventLoggerProvider);
  }

  public static void injectEventLogger(PublicEventLatestListActivity instance,
      EventLogger eventLogger) {
    // Direct field write with no provider call.
    instance.eventLogger = eventLogger;
  }

  public static void injectNavigation(PublicEventLatestListActivity instance,
      Navigation navigation) {
    // Direct field write with no provider call.
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(PublicEventLatestListActivity instance) {
    // Navigation is assigned before eventLogger. Each provider's get runs once per injection, so
    // sharing between activities depends on the providers.
    injectNavigation(instance, navigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
