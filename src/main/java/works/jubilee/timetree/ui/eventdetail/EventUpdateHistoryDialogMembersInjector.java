package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.domain.LoadEventAuthorsUseCase;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import zd.g_2;
import nd.b_2;

/**
 * Sets the two dependency fields of an existing EventUpdateHistoryDialog. It calls get() on each
 * handle again on every injectMembers call.
 */
public final class EventUpdateHistoryDialogMembersInjector implements b_2<EventUpdateHistoryDialog> {
  private final g_2<EventActivityRepository> eventActivityRepositoryProvider;

  private final g_2<LoadEventAuthorsUseCase> loadAuthorsProvider;

  public EventUpdateHistoryDialogMembersInjector(
      g_2<EventActivityRepository> eventActivityRepositoryProvider,
      g_2<LoadEventAuthorsUseCase> loadAuthorsProvider) {
    this.eventActivityRepositoryProvider = eventActivityRepositoryProvider;
    this.loadAuthorsProvider = loadAuthorsProvider;
  }

  public static b_2<EventUpdateHistoryDialog> create(
      g_2<EventActivityRepository> eventActivityRepositoryProvider,
      g_2<LoadEventAuthorsUseCase> loadAuthorsProvider) {
    return new EventUpdateHistoryDialogMembersInjector(eventActivityRepositoryProvider, loadAuthorsProvider);
  }

  /**
   * Direct field write with no null check: a null instance throws NullPointerException, and a null
   * value is stored.
   */
  public static void injectEventActivityRepository(EventUpdateHistoryDialog instance,
      EventActivityRepository eventActivityRepository) {
    instance.eventActivityRepository = eventActivityRepository;
  }

  public static void injectLoadAuthors(EventUpdateHistoryDialog instance,
      LoadEventAuthorsUseCase loadAuthors) {
    instance.loadAuthors = loadAuthors;
  }

  /**
   * Runs on an already constructed dialog, so these fields are unset during its constructor.
   */
  @Override
  public void injectMembers(EventUpdateHistoryDialog instance) {
    injectEventActivityRepository(instance, eventActivityRepositoryProvider.get());
    injectLoadAuthors(instance, loadAuthorsProvider.get());
  }
}
