/*
 * Injects a MemorialdayRepository into a MemorialdaySelectItemCountryViewModel by writing its
 * package-visible field from a Provider held since construction.
 */
package works.jubilee.timetree.viewmodel;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.db.Memorialday.MemorialdayRepository;

public final class MemorialdaySelectItemCountryViewModel_MembersInjector
    implements MembersInjector<MemorialdaySelectItemCountryViewModel> {
  private final Provider<MemorialdayRepository> memorialdayRepositoryProvider;

  public MemorialdaySelectItemCountryViewModel_MembersInjector(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider fails later
    // inside injectMembers.
    assert memorialdayRepositoryProvider != null;
    this.memorialdayRepositoryProvider = memorialdayRepositoryProvider;
  }

  public static MembersInjector<MemorialdaySelectItemCountryViewModel> create(
      Provider<MemorialdayRepository> memorialdayRepositoryProvider) {
    return new MemorialdaySelectItemCountryViewModel_MembersInjector(memorialdayRepositoryProvider);
  }

  @Override
  public void injectMembers(final MemorialdaySelectItemCountryViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider again on each call, so whether instances share one repository depends on
    // the provider's scope.
    instance.memorialdayRepository = memorialdayRepositoryProvider.get();
  }
}
