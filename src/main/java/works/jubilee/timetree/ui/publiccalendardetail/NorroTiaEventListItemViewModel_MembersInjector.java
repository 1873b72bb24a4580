/*
 * Fills the two repository fields of `NorroTiaEventListItemViewModel`. The constructor or `create`
 * stores a provider for each repository. `injectMembers` reads each provider once per call and
 * passes the value to a static setter.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.publicevent.PublicEventRepository;

/**
 * Assigns the two repository fields of NorroTiaEventListItemViewModel directly, so those
 * fields must stay visible within this package.
 */
public final class NorroTiaEventListItemViewModel_MembersInjector
    implements MembersInjector<NorroTiaEventListItemViewModel> {
  /**
   * Providers are kept rather than values, so each injection gets whatever its provider returns at
   * that moment.
   */
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  private final Provider<PublicEventRepository> publicEventRepositoryProvider;

  public NorroTiaEventListItemViewModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
    this.publicEventRepositoryProvider = publicEventRepositoryProvider;
  }

  public static MembersInjector<NorroTiaEventListItemViewModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider,
      Provider<PublicEventRepository> publicEventRepositoryProvider) {
    return new NorroTiaEventListItemViewModel_MembersInjector(
        norroTiaRepositoryProvider, publicEventRepositoryProvider);
  }

  /**
   * Sets the calendar repository first, then the event repository.
   */
  @Override
  public void injectMembers(NorroTiaEventListItemViewModel instance) {
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
    injectPublicEventRepository(instance, publicEventRepositoryProvider.get());
  }

  /**
   * Can also be called alone to set just this field on an existing instance.
   */
  public static void injectNorroTiaRepository(
      NorroTiaEventListItemViewModel instance,
      NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }

  public static void injectPublicEventRepository(
      NorroTiaEventListItemViewModel instance,
      PublicEventRepository publicEventRepository) {
    instance.publicEventRepository = publicEventRepository;
  }
}
