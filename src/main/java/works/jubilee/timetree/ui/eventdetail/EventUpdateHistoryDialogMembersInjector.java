/*
 * Sets the two dependency fields of an existing EventUpdateHistoryDialog: its
 * EventActivityRepository and its LoadEventAuthorsUseCase. The constructor and create only keep
 * the two Providers. injectMembers calls get() on each one and writes the result through the
 * static setters, which assign the dialog's fields directly and can also be called alone.
 */
package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.domain.LoadEventAuthorsUseCase;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import dagger.internal.Provider;
import dagger.MembersInjector;

public final class EventUpdateHistoryDialogMembersInjector implements MembersInjector<EventUpdateHistoryDialog> {
  private final Provider<EventActivityRepository> eventActivityRepositoryProvider;

  private final Provider<LoadEventAuthorsUseCase> loadAuthorsProvider;

  public EventUpdateHistoryDialogMembersInjector(
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<LoadEventAuthorsUseCase> loadAuthorsProvider) {
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.loadAuthorsProvider = loadAuthorsProvider;
  }

  public static MembersInjector<EventUpdateHistoryDialog> create(
      Provider<EventActivityRepository> eventActivityRepositoryProvider,
      Provider<LoadEventAuthorsUseCase> loadAuthorsProvider) {
    return new EventUpdateHistoryDialogMembersInjector(eventActivityRepositoryProvider, loadAuthorsProvider);
  }

  public static void injectEventActivityRepository(EventUpdateHistoryDialog instance,
      EventActivityRepository eventActivityRepository) {
    instance.eventActivityRepository = eventActivityRepository;
  }

  public static void injectLoadAuthors(EventUpdateHistoryDialog instance,
      LoadEventAuthorsUseCase loadAuthors) {
    instance.loadAuthors = loadAuthors;
  }

  @Override
  public void injectMembers(EventUpdateHistoryDialog instance) {
    // The activity repository is written before the authors use case. Each injection calls get()
    // again, so a dialog gets the values from its own call, and dialogs share an object only when
    // a Provider returns the same one.
    injectEventActivityRepository(instance, eventActivityRepositoryProvider.get());
    injectLoadAuthors(instance, loadAuthorsProvider.get());
  }
}
