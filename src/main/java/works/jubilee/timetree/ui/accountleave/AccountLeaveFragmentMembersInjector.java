/*
 * Fills three fields of the account-leave fragment: the local user repository, the AuthRepository
 * kept as accountRepository, and the view-model factory. injectMembers takes one value from each
 * provider in that order and passes it to the matching static setter. Each setter writes its field
 * directly and can also be called alone.
 */
package works.jubilee.timetree.ui.accountleave;

import account.auth.AuthRepository;

import dagger.MembersInjector;

import dagger.internal.Provider;

import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;

public final class AccountLeaveFragmentMembersInjector implements MembersInjector<AccountLeaveFragment> {
  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  /**
   * Declared as AuthRepository but feeds the fragment's accountRepository field.
   */
  private final Provider<AuthRepository> accountRepositoryProvider;

  private final Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider;

  public AccountLeaveFragmentMembersInjector(
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountLeaveViewModelFactoryProvider = accountLeaveViewModelFactoryProvider;
  }

  public static MembersInjector<AccountLeaveFragment> create(
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider) {
    return new AccountLeaveFragmentMembersInjector(localUserRepositoryProvider, accountRepositoryProvider, accountLeaveViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccountLeaveFragment instance) {
    // Each get() runs once per call. If one throws, fields set before it stay set and the
    // remaining ones stay unset.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAccountLeaveViewModelFactory(instance, accountLeaveViewModelFactoryProvider.get());
  }

  public static void injectLocalUserRepository(AccountLeaveFragment instance,
      LocalUserRepositoryImpl localUserRepository) {
    // Direct field writes here and in the setters below require these fields to be non-private and
    // visible within this package.
    instance.localUserRepository = localUserRepository;
  }

  public static void injectAccountRepository(AccountLeaveFragment instance,
      AuthRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectAccountLeaveViewModelFactory(AccountLeaveFragment instance,
      AccountLeaveViewModel.Factory accountLeaveViewModelFactory) {
    // Replaces whatever factory the field held before, so a repeated injection swaps in the
    // provider's latest value.
    instance.accountLeaveViewModelFactory = accountLeaveViewModelFactory;
  }
}
