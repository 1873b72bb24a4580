/*
 * Dagger factory for UpdatePublicEvent. get() resolves a PublicEventRepository from the provider
 * and builds a new use case on each call, while newUpdatePublicEvent takes a repository directly.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class UpdatePublicEvent_Factory implements Factory<UpdatePublicEvent> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public UpdatePublicEvent_Factory(Provider<PublicEventRepository> publicEventRepositoryProvider) {
    // Held as a provider, so the repository is resolved on each get(), following its binding's
    // scope.
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  @Override
  public UpdatePublicEvent get() {
    return provideInstance(publicEventRepositoryProvider);
  }

  public static UpdatePublicEvent provideInstance(
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new UpdatePublicEvent(publicEventRepositoryProvider.get());
  }

  public static UpdatePublicEvent_Factory create(
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    // Resolves nothing; the provider is first queried on get().
    return new UpdatePublicEvent_Factory(publicEventRepositoryProvider);
  }

  public static UpdatePublicEvent newUpdatePublicEvent(
      PublicEventRepository publicEventRepository) {
    return new UpdatePublicEvent(publicEventRepository);
  }
}
