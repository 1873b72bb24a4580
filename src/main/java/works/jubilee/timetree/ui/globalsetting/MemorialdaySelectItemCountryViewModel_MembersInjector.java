/*
 * Sets the memorialdayRepository field of a MemorialdaySelectItemCountryViewModel from a Dagger
 * Provider. injectMembers asks the provider for a repository and hands it to the static
 * injectMemorialdayRepository, which assigns the package-private @Inject field directly; that
 * field access requires this class to stay in the view model's package.
 */
package works.jubilee.timetree.ui.globalsetting;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.repository.memorialday.MemorialdayRepository;

public final class MemorialdaySelectItemCountryViewModel_MembersInjector
    implements MembersInjector<MemorialdaySelectItemCountryViewModel> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public MemorialdaySelectItemCountryViewModel_MembersInjector(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<MemorialdaySelectItemCountryViewModel> create(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    return new MemorialdaySelectItemCountryViewModel_MembersInjector(
        memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(MemorialdaySelectItemCountryViewModel instance) {
    // One provider lookup per injected instance, so each view model receives whatever the provider
    // returns at that moment.
    injectMemorialdayRepository(instance, memorialdayRepositoryProvider.get());
  }

  public static void injectMemorialdayRepository(
      MemorialdaySelectItemCountryViewModel instance,
      MemorialdayRepository memorialdayRepository) {
    instance.memorialdayRepository = memorialdayRepository;
  }
}
