/*
 * Fills the two repository fields of a KeepItemViewModel through Dagger's MembersInjector.
 * injectMembers resolves one value from each provider and assigns it through the static inject
 * methods: publicEventRepository first, then norroTiaRepository. These fields must be set before
 * setPublicEventId or loadManagerStatus runs, which is why KeepItemViewModel asks for injection in
 * its constructor.
 */
package works.jubilee.timetree.ui.keep;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class KeepItemViewModel_MembersInjector implements MembersInjector<KeepItemViewModel> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public KeepItemViewModel_MembersInjector(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  public static MembersInjector<KeepItemViewModel> create(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new KeepItemViewModel_MembersInjector(publicEventRepositoryProvider, norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(KeepItemViewModel instance) {
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  /**
   * Static, so the field can be set from a value the caller already has without a provider.
   */
  public static void injectPublicEventRepository(
      KeepItemViewModel instance, PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(
      KeepItemViewModel instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
