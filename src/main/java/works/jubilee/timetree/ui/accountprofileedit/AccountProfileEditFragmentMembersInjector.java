/*
 * Fills the view-model factory field of an AccountProfileEditFragment. injectMembers asks the
 * stored provider for a factory on every call and passes it to the static setter. The setter
 * writes the field directly, so code that already holds a factory can inject without a provider.
 */
package works.jubilee.timetree.ui.accountprofileedit;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountProfileEditFragmentMembersInjector implements MembersInjector<AccountProfileEditFragment> {
  private final Provider<ProfileEditViewModel.Factory> accountProfileEditViewModelFactoryProvider;

  public AccountProfileEditFragmentMembersInjector(
      Provider<ProfileEditViewModel.Factory> accountProfileEditViewModelFactoryProvider) {
    this.accountProfileEditViewModelFactoryProvider = accountProfileEditViewModelFactoryProvider;
  }

  public static MembersInjector<AccountProfileEditFragment> create(
      Provider<ProfileEditViewModel.Factory> accountProfileEditViewModelFactoryProvider) {
    return new AccountProfileEditFragmentMembersInjector(accountProfileEditViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountProfileEditFragment instance) {
    // Each call re-reads the provider, so injecting the same fragment twice may replace its
    // factory.
    injectAccountProfileEditViewModelFactory(instance, accountProfileEditViewModelFactoryProvider.get());
  }

  public static void injectAccountProfileEditViewModelFactory(
      AccountProfileEditFragment instance,
      ProfileEditViewModel.Factory accountProfileEditViewModelFactory) {
    // Overwrites any earlier value. This needs the field to be reachable from this package.
    instance.accountProfileEditViewModelFactory = accountProfileEditViewModelFactory;
  }
}
