/*
 * Builds ManageNorroTia for Dagger from four providers: the calendar, manager and subscription
 * repositories, and the local user. The instance method get delegates to the static
 * provideInstance, and create is the static way to make the factory itself. newManageNorroTia
 * skips providers and takes values that are already resolved. No instance is held between calls,
 * so any reuse or scoping has to come from the providers passed in.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;

/**
 * Dagger factory for ManageNorroTia. Each get() reads all four providers again and returns a
 * new instance.
 */
public final class ManageNorroTia_Factory implements Factory<ManageNorroTia> {
  /**
   * Providers are kept as given and read only when an instance is built, never at factory
   * construction.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider;

  private final Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider;

  /**
   * LocalUser is resolved on each get() like the repositories, so each new use case holds whatever
   * user this provider returns at that moment.
   */
  private final Provider<LocalUser> localUserProvider;

  public ManageNorroTia_Factory(Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider,
      Provider<LocalUser> localUserProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaManagerRepositoryProvider = norroTiaManagerRepositoryProvider;
    this.norroTiaSubscriptionRepositoryProvider = norroTiaSubscriptionRepositoryProvider;
    this.localUserProvider = localUserProvider;
  }

  /**
   * Each call yields a new ManageNorroTia built from fresh provider reads.
   */
  @Override
  public ManageNorroTia get() {
    return provideInstance(norroTiaRepositoryProvider, norroTiaManagerRepositoryProvider, norroTiaSubscriptionRepositoryProvider, localUserProvider);
  }

  public static ManageNorroTia provideInstance(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider,
      Provider<LocalUser> localUserProvider) {
    // Provider order must match the ManageNorroTia constructor: calendar, manager,
    // subscription repositories, then the local user. Swapping two repository types would not
    // compile, but the order still has to mirror the constructor.
    return new ManageNorroTia(norroTiaRepositoryProvider.get(), norroTiaManagerRepositoryProvider.get(), norroTiaSubscriptionRepositoryProvider.get(), localUserProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same four providers in the same order.
   */
  public static ManageNorroTia_Factory create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider,
      Provider<LocalUser> localUserProvider) {
    return new ManageNorroTia_Factory(norroTiaRepositoryProvider, norroTiaManagerRepositoryProvider, norroTiaSubscriptionRepositoryProvider, localUserProvider);
  }

  /**
   * For callers that already hold all four dependencies; the arguments are passed straight to the
   * constructor in the same order.
   */
  public static ManageNorroTia newManageNorroTia(
      NorroTiaRepository norroTiaRepository,
      NorroTiaManagerRepository norroTiaManagerRepository,
      NorroTiaSubscriptionRepository norroTiaSubscriptionRepository,
      LocalUser localUser) {
    return new ManageNorroTia(norroTiaRepository, norroTiaManagerRepository, norroTiaSubscriptionRepository, localUser);
  }
}
