/*
 * Sets the localEventRepository field of an ImportInstanceFragment from a Provider of
 * LocalEventRepository. injectMembers reads the Provider and delegates to the static setter.
 */
package works.jubilee.timetree.ui.debug;

import javax.inject.Provider;

import works.jubilee.timetree.repository.event.LocalEventRepository;

import zm.b_2;

public final class DebugLocalEventMembersInjector implements b_2<ImportInstanceFragment> {
  private final Provider<LocalEventRepository> localEventRepositoryProvider;

  public DebugLocalEventMembersInjector(Provider<LocalEventRepository> localEventRepositoryProvider) {
    this.localEventRepositoryProvider = localEventRepositoryProvider;
  }

  public static b_2<ImportInstanceFragment> create(
      Provider<LocalEventRepository> localEventRepositoryProvider) {
    return new DebugLocalEventMembersInjector(localEventRepositoryProvider);
  }

  @Override
  public void injectMembers(ImportInstanceFragment instance) {
    // get() runs on each call, so every fragment receives whatever the Provider yields at that
    // moment.
    injectLocalEventRepository(instance, localEventRepositoryProvider.get());
  }

  /**
   * Plain assignment with no null check, usable without an injector instance.
   */
  public static void injectLocalEventRepository(ImportInstanceFragment instance,
      LocalEventRepository localEventRepository) {
    instance.localEventRepository = localEventRepository;
  }
}
