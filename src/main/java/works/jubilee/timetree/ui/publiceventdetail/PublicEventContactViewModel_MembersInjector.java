/*
 * Sets the two repository fields of a PublicEventContactViewModel. The constructor or create keeps
 * one provider per field. injectMembers takes a value from each provider and writes it through the
 * matching static setter, which assigns the package-visible field directly. The setters can be
 * used alone to set a single field. Because get is called on every injection, a provider bound to
 * new instances would give each view model its own repository.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarsubscription.NorroTiaSubscriptionRepository;

public final class PublicEventContactViewModel_MembersInjector implements MembersInjector<PublicEventContactViewModel> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider;

  public PublicEventContactViewModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaSubscriptionRepositoryProvider = norroTiaSubscriptionRepositoryProvider;
  }

  public static MembersInjector<PublicEventContactViewModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaSubscriptionRepository> norroTiaSubscriptionRepositoryProvider) {
    return new PublicEventContactViewModel_MembersInjector(norroTiaRepositoryProvider,
        norroTiaSubscriptionRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventContactViewModel instance) {
    // The calendar repository is written first, then the subscription repository.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectNorroTiaSubscriptionRepository(instance, norroTiaSubscriptionRepositoryProvider.get());
  }

  public static void injectNorroTiaRepository(PublicEventContactViewModel instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectNorroTiaSubscriptionRepository(
      PublicEventContactViewModel instance,
      NorroTiaSubscriptionRepository norroTiaSubscriptionRepository) {
    instance.norroTiaSubscriptionRepository = norroTiaSubscriptionRepository;
  }
}
