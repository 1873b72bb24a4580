/*
 * Dagger members injector that sets the localUserRepository field of a MainStreetEventAdView,
 * taking the value from the provider each time injectMembers runs.
 */
package works.jubilee.timetree.ui.mainstreet;

import javax.inject.Provider;

import dagger.MembersInjector;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;

public final class MonthlyAdTtaViewMembersInjector implements MembersInjector<MainStreetEventAdView> {
  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  public MonthlyAdTtaViewMembersInjector(
      Provider<LocalUserRepository> localUserRepositoryProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static MembersInjector<MainStreetEventAdView> create(
      Provider<LocalUserRepository> localUserRepositoryProvider) {
    return new MonthlyAdTtaViewMembersInjector(localUserRepositoryProvider);
  }

  @Override
  public void injectMembers(MainStreetEventAdView instance) {
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }

  /**
   * Static, so the field can also be set from a repository that has already been resolved, without
   * building an injector or calling a provider.
   */
  public static void injectLocalUserRepository(MainStreetEventAdView instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
