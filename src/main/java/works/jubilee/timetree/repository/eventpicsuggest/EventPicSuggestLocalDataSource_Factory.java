/*
 * Builds EventPicSuggestLocalDataSource instances for Dagger, taking a DaoSession from the held
 * provider each time get is called. The static helpers let a component either wrap a provider once
 * through create or pass a session it already has.
 */
package works.jubilee.timetree.repository.eventpicsuggest;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.db.DaoSession;

public final class EventPicSuggestLocalDataSource_Factory implements Factory<EventPicSuggestLocalDataSource> {
  private final Provider<DaoSession> sessionProvider;

  public EventPicSuggestLocalDataSource_Factory(Provider<DaoSession> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public EventPicSuggestLocalDataSource get() {
    return provideInstance(sessionProvider);
  }

  public static EventPicSuggestLocalDataSource provideInstance(
      Provider<DaoSession> sessionProvider) {
    // Each call asks the provider for a session, so whether separate instances share one session
    // depends only on how the provider is scoped.
    return new EventPicSuggestLocalDataSource(sessionProvider.get());
  }

  public static EventPicSuggestLocalDataSource_Factory create(
      Provider<DaoSession> sessionProvider) {
    return new EventPicSuggestLocalDataSource_Factory(sessionProvider);
  }

  public static EventPicSuggestLocalDataSource newEventPicSuggestLocalDataSource(
      DaoSession session) {
    return new EventPicSuggestLocalDataSource(session);
  }
}
