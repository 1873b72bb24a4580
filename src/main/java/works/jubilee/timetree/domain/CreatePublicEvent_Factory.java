/*
 * Dagger factory that builds CreatePublicEvent from a provider of PublicEventRepository. It must
 * stay in the same package, since it calls CreatePublicEvent's package-private constructor. Each
 * get call asks the provider for a repository and returns a new use case instance.
 * newCreatePublicEvent skips the provider and takes a repository directly.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class CreatePublicEvent_Factory implements Factory<CreatePublicEvent> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public CreatePublicEvent_Factory(
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  @Override
  public CreatePublicEvent get() {
    return provideInstance(publicEventRepositoryProvider);
  }

  public static CreatePublicEvent provideInstance(
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new CreatePublicEvent(publicEventRepositoryProvider.get());
  }

  public static CreatePublicEvent_Factory create(
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new CreatePublicEvent_Factory(publicEventRepositoryProvider);
  }

  public static CreatePublicEvent newCreatePublicEvent(
      PublicEventRepository publicEventRepository) {
    return new CreatePublicEvent(publicEventRepository);
  }
}
