/*
 * Sets the two injected repository fields of PublicEventListActivityModel for Dagger.
 * injectMembers takes one instance from each Provider and passes it to a static setter, which
 * writes the model's package-private field directly. The two fields are independent, so the order
 * of the two calls does not matter.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class PublicEventListActivityModel_MembersInjector
    implements MembersInjector<PublicEventListActivityModel> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public PublicEventListActivityModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<PublicEventListActivityModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new PublicEventListActivityModel_MembersInjector(
        norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventListActivityModel instance) {
    // Provider.get runs on every injection, so whether each model gets a shared or a new
    // repository depends on how the provider is bound.
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  public static void injectNorroTiaRepository(
      PublicEventListActivityModel instance,
      NorroTiaRepository norroTiaRepository) {
    // Writes the field directly, which works only because the field is not private.
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(
      PublicEventListActivityModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }
}
