/*
 * Injects a PublicEventLatestListActivity's navigator and EventLogger fields. create wraps the two
 * providers; injectMembers takes one value from each and assigns it through the static setters,
 * which can also be called directly with ready values.
 */
package works.jubilee.timetree.tortanor.ui.latestevents;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import dagger.internal.Provider;
import tortanor.nav.TortaNorNavigator;

/**
 * Holds only providers, not values, so each injectMembers call resolves fresh values from them.
 */
public final class PublicEventLatestListMembersInjector implements MembersInjector<PublicEventLatestListActivity> {
  private final Provider<TortaNorNavigator> navigationProvider;
  private final Provider<EventLogger> eventLoggerProvider;

  public PublicEventLatestListMembersInjector(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.navigationProvider = navigationProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<PublicEventLatestListActivity> create(
      Provider<TortaNorNavigator> navigationProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PublicEventLatestListMembersInjector(navigationProvider, eventLoggerProvider);
  }

  public static void injectEventLogger(PublicEventLatestListActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectNavigation(PublicEventLatestListActivity instance,
      TortaNorNavigator navigation) {
    instance.navigation = navigation;
  }

  @Override
  public void injectMembers(PublicEventLatestListActivity instance) {
    // Both fields are assigned unconditionally; a provider that returns null leaves that field
    // null on the activity.
    injectNavigation(instance, navigationProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }
}
