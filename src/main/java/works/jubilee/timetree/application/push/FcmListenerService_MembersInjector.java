/*
 * Dagger injector for FcmListenerService that holds one provider for each of its three
 * repositories. injectMembers asks every provider for a value once per call and assigns them in a
 * fixed order: public events, then the first repository, then the manager repository. The static
 * inject methods do each single assignment by writing the service's field directly, so those
 * fields must be non-private and in this package.
 */
package works.jubilee.timetree.application.push;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

public final class FcmListenerService_MembersInjector implements MembersInjector<FcmListenerService> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider;

  /**
   * Providers are stored without being called, so nothing is created until injectMembers runs.
   */
  public FcmListenerService_MembersInjector(Provider<PublicEventRepository> publicEventRepositoryProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaManagerRepositoryProvider = norroTiaManagerRepositoryProvider;
  }

  public static MembersInjector<FcmListenerService> create(Provider<PublicEventRepository> publicEventRepositoryProvider, Provider<NorroTiaRepository> norroTiaRepositoryProvider, Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider) {
    return new FcmListenerService_MembersInjector(publicEventRepositoryProvider, norroTiaRepositoryProvider, norroTiaManagerRepositoryProvider);
  }

  @Override
  public void injectMembers(FcmListenerService instance) {
    // Each get call may return a new or shared object depending on the provider's scope; the
    // injector does not cache results.
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectNorroTiaManagerRepository(instance, norroTiaManagerRepositoryProvider.get());
  }

  public static void injectPublicEventRepository(FcmListenerService instance, PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(FcmListenerService instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectNorroTiaManagerRepository(FcmListenerService instance, NorroTiaManagerRepository norroTiaManagerRepository) {
    instance.norroTiaManagerRepository = norroTiaManagerRepository;
  }
}
