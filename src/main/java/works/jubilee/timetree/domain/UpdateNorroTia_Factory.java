package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;

/**
 * Dagger factory for UpdateNorroTia; get() asks the provider for a repository each time and
 * builds a new use case.
 */
public final class UpdateNorroTia_Factory implements Factory<UpdateNorroTia> {
  private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;

  public UpdateNorroTia_Factory(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
  }

  @Override
  public UpdateNorroTia get() {
    return provideInstance(norroTiaRepositoryProvider);
  }

  public static UpdateNorroTia provideInstance(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new UpdateNorroTia(norroTiaRepositoryProvider.get());
  }

  public static UpdateNorroTia_Factory create(
      Provider<NorroTiaRepository> norroTiaRepositoryProvider) {
    return new UpdateNorroTia_Factory(norroTiaRepositoryProvider);
  }

  /**
   * Builds the use case from an existing repository without a provider.
   */
  public static UpdateNorroTia newUpdateNorroTia(
      NorroTiaRepository norroTiaRepository) {
    return new UpdateNorroTia(norroTiaRepository);
  }
}
