/*
 * Fills the repository and author-loading fields of an EventUpdateHistoryDialog. The constructor,
 * or create, keeps two providers. Each injectMembers call asks both providers for a value at that
 * moment and assigns it. Each of the two static helpers assigns a value the caller supplies to one
 * field and leaves the other field untouched.
 */
package works.jubilee.timetree.ui.eventdetail;

import javax.inject.Provider;

import works.jubilee.timetree.domain.LoadEventAuthors;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;

import zm.b_2;

public final class EventActivityMembersInjector implements b_2<EventUpdateHistoryDialog> {
  private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

  private final Provider<LoadEventAuthors> loadAuthorsProvider;

  public EventActivityMembersInjector(
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<LoadEventAuthors> loadAuthorsProvider) {
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.loadAuthorsProvider = loadAuthorsProvider;
  }

  public static b_2<EventUpdateHistoryDialog> create(
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<LoadEventAuthors> loadAuthorsProvider) {
    return new EventActivityMembersInjector(eventActivityRepositoryProvider, loadAuthorsProvider);
  }

  @Override
  public void injectMembers(EventUpdateHistoryDialog instance) {
    // get is called again on every injection. Whether two dialogs receive the same object or
    // separate ones depends on how the provider is scoped.
    instance.eventActivityRepository = eventActivityRepositoryProvider.get();
    instance.loadAuthors = loadAuthorsProvider.get();
  }

  public static void injectEventActivityRepository(EventUpdateHistoryDialog instance,
      EventActivityRepository eventActivityRepository) {
    instance.eventActivityRepository = eventActivityRepository;
  }

  public static void injectLoadAuthors(EventUpdateHistoryDialog instance,
      LoadEventAuthors loadAuthors) {
    instance.loadAuthors = loadAuthors;
  }
}
