/*
 * Sets the two injected repository fields of PublicEventListItemViewModel for Dagger.
 * injectMembers takes one instance from each Provider and hands it to a static setter, which
 * writes the view model's package-private field directly. Neither setter depends on the other, so
 * their order is free.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class PublicEventListItemViewModel_MembersInjector
    implements MembersInjector<PublicEventListItemViewModel> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public PublicEventListItemViewModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<PublicEventListItemViewModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new PublicEventListItemViewModel_MembersInjector(
        norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventListItemViewModel instance) {
    // Provider.get runs on each call, so how the provider is bound decides whether rows share one
    // repository.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  public static void injectNorroTiaRepository(
      PublicEventListItemViewModel instance,
      NorroTiaRepository norroTiaRepository) {
    // Direct field write, possible only because the field is not private.
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(
      PublicEventListItemViewModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }
}
