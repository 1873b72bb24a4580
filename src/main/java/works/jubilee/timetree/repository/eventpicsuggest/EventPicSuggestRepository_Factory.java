/*
 * Builds EventPicSuggestRepository instances for Dagger from a provider of the local data source.
 * get and provideInstance resolve the provider at call time, while newEventPicSuggestRepository
 * takes a data source that is already built.
 */
package works.jubilee.timetree.repository.eventpicsuggest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventPicSuggestRepository_Factory implements Factory<EventPicSuggestRepository> {
  private final Provider<EventPicSuggestLocalDataSource> localDataSourceProvider;

  public EventPicSuggestRepository_Factory(
      Provider<EventPicSuggestLocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public EventPicSuggestRepository get() {
    return provideInstance(localDataSourceProvider);
  }

  public static EventPicSuggestRepository provideInstance(
      Provider<EventPicSuggestLocalDataSource> localDataSourceProvider) {
    // A new repository is created on every call; any sharing of the local data source comes only
    // from the provider's scoping.
    return new EventPicSuggestRepository(localDataSourceProvider.get());
  }

  public static EventPicSuggestRepository_Factory create(
      Provider<EventPicSuggestLocalDataSource> localDataSourceProvider) {
    return new EventPicSuggestRepository_Factory(localDataSourceProvider);
  }

  public static EventPicSuggestRepository newEventPicSuggestRepository(
      EventPicSuggestLocalDataSource localDataSource) {
    return new EventPicSuggestRepository(localDataSource);
  }
}
