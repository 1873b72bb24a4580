/*
 * Sets the event and calendar repository fields of a PublicEventFeedViewModel. The constructor or
 * create stores a provider for each. injectMembers asks each provider for a value and assigns it
 * through the matching static setter, event repository first. The static setters write the
 * package-visible fields directly and can be called alone. Each injectMembers call asks the
 * providers again, so what the view model receives depends on each provider's binding.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class PublicEventFeedViewModel_MembersInjector implements MembersInjector<PublicEventFeedViewModel> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public PublicEventFeedViewModel_MembersInjector(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  public static MembersInjector<PublicEventFeedViewModel> create(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new PublicEventFeedViewModel_MembersInjector(publicEventRepositoryProvider,
        norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventFeedViewModel instance) {
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  public static void injectPublicEventRepository(PublicEventFeedViewModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(PublicEventFeedViewModel instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
