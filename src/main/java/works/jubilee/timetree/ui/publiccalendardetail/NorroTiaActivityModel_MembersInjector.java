/*
 * Fills the NorroTiaActivityModel's repository field. injectMembers draws one NorroTiaRepository
 * from the held provider each time it runs and hands it to the static injectNorroTiaRepository,
 * which assigns it without any check.
 */
package works.jubilee.timetree.ui.publiccalendardetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

/**
 * Assigns norroTiaRepository directly, so that field must stay non-private and be filled
 * before the model's constructor uses it.
 */
public final class NorroTiaActivityModel_MembersInjector
    implements MembersInjector<NorroTiaActivityModel> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public NorroTiaActivityModel_MembersInjector(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  public static MembersInjector<NorroTiaActivityModel> create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new NorroTiaActivityModel_MembersInjector(norroTiaRepositoryProvider);
  }

  @Override
  public void injectMembers(NorroTiaActivityModel instance) {
    injectNorroTiaRepository(instance, norroTiaRepositoryProvider.get());
  }

  /**
   * Public and static, so a caller with a repository already in hand can set the field without
   * creating this injector.
   */
  public static void injectNorroTiaRepository(
      NorroTiaActivityModel instance, NorroTiaRepository norroTiaRepository) {
    instance.norroTiaRepository = norroTiaRepository;
  }
}
