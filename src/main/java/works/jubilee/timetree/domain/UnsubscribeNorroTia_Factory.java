/*
 * Supplies UnsubscribeNorroTia to Dagger. The factory instance wraps two providers and builds
 * through provideInstance, while the static newUnsubscribeNorroTia builds from dependencies passed
 * in directly.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;

/**
 * Dagger factory for UnsubscribeNorroTia. It holds providers rather than instances, so both
 * repositories are looked up on every get().
 */
public final class UnsubscribeNorroTia_Factory implements Factory<UnsubscribeNorroTia> {
  /**
   * Queried in provideInstance; whether each lookup yields a fresh repository depends on how the
   * type is bound.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaSubscriptionRepository>
      norroTiaSubscriptionRepositoryProvider;

  public UnsubscribeNorroTia_Factory(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaSubscriptionRepositoryProvider =
        norroTiaSubscriptionRepositoryProvider;
  }

  @Override
  public UnsubscribeNorroTia get() {
    // Reuses the static builder, so both paths construct the use case the same way.
    return provideInstance(
        norroTiaRepositoryProvider, norroTiaSubscriptionRepositoryProvider);
  }

  public static UnsubscribeNorroTia provideInstance(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider) {
    // The NorroTiaRepository provider is queried first, then the subscription repository provider,
    // matching the constructor's parameter order.
    return new UnsubscribeNorroTia(
        norroTiaRepositoryProvider.get(),
        norroTiaSubscriptionRepositoryProvider.get());
  }

  public static UnsubscribeNorroTia_Factory create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider) {
    // Stores the providers without querying them; nothing is resolved until get() is called.
    return new UnsubscribeNorroTia_Factory(
        norroTiaRepositoryProvider, norroTiaSubscriptionRepositoryProvider);
  }

  public static UnsubscribeNorroTia newUnsubscribeNorroTia(
      NorroTiaRepository norroTiaRepository,
      NorroTiaSubscriptionRepository norroTiaSubscriptionRepository) {
    // No providers are involved, so the caller owns both repository instances.
    return new UnsubscribeNorroTia(
        norroTiaRepository, norroTiaSubscriptionRepository);
  }
}
