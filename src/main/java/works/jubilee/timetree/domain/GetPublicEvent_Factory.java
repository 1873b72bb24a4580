/*
 * Dagger factory for GetPublicEvent. get() and provideInstance read both providers on each call
 * and build a new use case, so this factory caches nothing. create wraps the two providers into a
 * factory, and newGetPublicEvent builds directly from repositories that are already resolved.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class GetPublicEvent_Factory implements Factory<GetPublicEvent> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public GetPublicEvent_Factory(Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  @Override
  public GetPublicEvent get() {
    return provideInstance(norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  public static GetPublicEvent provideInstance(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    // Arguments follow the constructor order: calendar repository first, then the public event
    // repository.
    return new GetPublicEvent(norroTiaRepositoryProvider.get(), publicEventRepositoryProvider.get());
  }

  public static GetPublicEvent_Factory create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new GetPublicEvent_Factory(norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold both repositories.
   */
  public static GetPublicEvent newGetPublicEvent(NorroTiaRepository norroTiaRepository,
      PublicEventRepository publicEventRepository) {
    return new GetPublicEvent(norroTiaRepository, publicEventRepository);
  }
}
