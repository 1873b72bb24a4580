/*
 * Writes an EventLogger into an AccountProfileEditActivity. The constructor and create only store
 * a Dagger Provider. Each injectMembers call takes a value from its get and passes it to the
 * static setter, which assigns the activity's eventLogger field directly.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import app.analytics.EventLogger;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AccountProfileEditActivityMembersInjector implements MembersInjector<AccountProfileEditActivity> {
  private final Provider<EventLogger> eventLoggerProvider;

  public AccountProfileEditActivityMembersInjector(Provider<EventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<AccountProfileEditActivity> create(
      Provider<EventLogger> eventLoggerProvider) {
    return new AccountProfileEditActivityMembersInjector(eventLoggerProvider);
  }

  @Override
  public void injectMembers(AccountProfileEditActivity instance) {
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectEventLogger(AccountProfileEditActivity instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
