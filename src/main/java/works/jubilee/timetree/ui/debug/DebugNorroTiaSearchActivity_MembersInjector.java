/*
 * Sets the repository field of a DebugNorroTiaSearchActivity. injectMembers takes one
 * NorroTiaRepository from the stored Provider and passes it to the static injectRepository.
 * Callers that already hold a repository can call injectRepository directly.
 */
package works.jubilee.timetree.ui.debug;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

public final class DebugNorroTiaSearchActivity_MembersInjector implements MembersInjector<DebugNorroTiaSearchActivity> {
  private final Provider<NorroTiaRepository> repositoryProvider;

  public DebugNorroTiaSearchActivity_MembersInjector(
      Provider<NorroTiaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DebugNorroTiaSearchActivity> create(
      Provider<NorroTiaRepository> repositoryProvider) {
    return new DebugNorroTiaSearchActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DebugNorroTiaSearchActivity instance) {
    // get() is called on each injection, so whether activities share one repository depends on how
    // the Provider is scoped.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DebugNorroTiaSearchActivity instance,
      NorroTiaRepository repository) {
    instance.repository = repository;
  }
}
