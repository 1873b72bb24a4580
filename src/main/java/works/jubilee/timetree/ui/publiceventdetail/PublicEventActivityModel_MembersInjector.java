/*
 * Fills the three repository fields of a PublicEventActivityModel from providers. The constructor
 * or create stores one provider per dependency. injectMembers then takes a value from each
 * provider and hands it to a static setter, which writes the matching field directly, so those
 * fields must be visible within this package. The static setters can also be called alone to set
 * one field without providers. Every injectMembers call invokes get on each provider again, so
 * whether an instance gets a shared or a fresh repository depends on how that provider is bound.
 */
package works.jubilee.timetree.ui.publiceventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publiccalendarmanager.NorroTiaManagerRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

/**
 * Holds one provider per injected field. The providers are only stored here and are not queried
 * until injectMembers runs.
 */
public final class PublicEventActivityModel_MembersInjector implements MembersInjector<PublicEventActivityModel> {
  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider;

  public PublicEventActivityModel_MembersInjector(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider) {
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.norroTiaManagerRepositoryProvider = norroTiaManagerRepositoryProvider;
  }

  public static MembersInjector<PublicEventActivityModel> create(
      Provider<PublicEventRepository> publicEventRepositoryProvider,
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<NorroTiaManagerRepository> norroTiaManagerRepositoryProvider) {
    return new PublicEventActivityModel_MembersInjector(publicEventRepositoryProvider,
        norroTiaRepositoryProvider,
        norroTiaManagerRepositoryProvider);
  }

  @Override
  public void injectMembers(PublicEventActivityModel instance) {
    // Fields are filled in setter order: the event repository first, then the calendar repository,
    // then the manager repository. Each get happens just before its own field is written.
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectNorroTiaManagerRepository(instance, norroTiaManagerRepositoryProvider.get());
  }

  public static void injectPublicEventRepository(PublicEventActivityModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }

  public static void injectNorroTiaRepository(PublicEventActivityModel instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectNorroTiaManagerRepository(PublicEventActivityModel instance,
      NorroTiaManagerRepository norroTiaManagerRepository) {
    instance.norroTiaManagerRepository = norroTiaManagerRepository;
  }
}
