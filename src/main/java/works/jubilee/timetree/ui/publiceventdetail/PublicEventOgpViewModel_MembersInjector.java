/*
 * Assigns the two @Inject repository fields of PublicEventOgpViewModel from Dagger Providers.
 * create wraps the two providers. injectMembers asks each provider for a value and hands it to the
 * matching static setter, which writes the package-private field directly; that direct write is
 * why this class lives in the view model's package.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class PublicEventOgpViewModel_MembersInjector implements MembersInjector<PublicEventOgpViewModel> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public PublicEventOgpViewModel_MembersInjector(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  public static MembersInjector<PublicEventOgpViewModel> create(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new PublicEventOgpViewModel_MembersInjector(
        publicEventRepositoryProvider, norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventOgpViewModel instance) {
    // Each call asks the providers again, so whether instances are shared depends on their
    // bindings. The event repository is always set before the NorroTia repository.
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  /**
   * Static, so a field can be set without building an injector instance.
   */
  public static void injectPublicEventRepository(
      PublicEventOgpViewModel instance, PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(
      PublicEventOgpViewModel instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
