/*
 * Member injector that sets a DisplayAdView's localUserRepository field from one provider.
 * injectMembers fetches a value on each call and passes it to the public static setter, which can
 * also be called on its own with a given value.
 */
package works.jubilee.timetree.ui.mainstreet;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class MonthlyAdViewMembersInjector implements MembersInjector<DisplayAdView> {
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  public MonthlyAdViewMembersInjector(Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static MembersInjector<DisplayAdView> create(
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider) {
    return new MonthlyAdViewMembersInjector(localUserRepositoryProvider);
  }

  @Override
  public void injectMembers(DisplayAdView instance) {
    // The provider is asked again on every call; whether the same repository comes back depends on
    // how the provider was built.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }

  public static void injectLocalUserRepository(DisplayAdView instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }
}
