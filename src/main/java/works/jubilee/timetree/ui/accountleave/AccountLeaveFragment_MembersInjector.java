/*
 * Stores providers for the local user repository, the account repository and the leave ViewModel
 * factory. On injectMembers it takes one value from each and assigns it to the matching
 * package-visible field of AccountLeaveFragment. The static inject methods each set a single
 * field, so a caller can fill the fragment one field at a time with values obtained elsewhere.
 */
package works.jubilee.timetree.ui.accountleave;

import javax.inject.Provider;

import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import zm.b_2;

public final class AccountLeaveFragment_MembersInjector implements b_2<AccountLeaveFragment> {

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider;

  /**
   * Providers are only stored here; nothing is fetched until injectMembers runs.
   */
  public AccountLeaveFragment_MembersInjector(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider
  ) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountLeaveViewModelFactoryProvider = accountLeaveViewModelFactoryProvider;
  }

  public static b_2<AccountLeaveFragment> create(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountLeaveViewModel.Factory> accountLeaveViewModelFactoryProvider
  ) {
    return new AccountLeaveFragment_MembersInjector(localUserRepositoryProvider, accountRepositoryProvider, accountLeaveViewModelFactoryProvider);
  }

  public static void injectAccountLeaveViewModelFactory(AccountLeaveFragment instance,
      AccountLeaveViewModel.Factory accountLeaveViewModelFactory) {
    instance.accountLeaveViewModelFactory = accountLeaveViewModelFactory;
  }

  public static void injectAccountRepository(AccountLeaveFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectLocalUserRepository(AccountLeaveFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  @Override
  public void injectMembers(AccountLeaveFragment instance) {
    // Fields are filled in this order: local user repository, account repository, then ViewModel
    // factory. If one provider throws, the fields after it stay unset, and each injection calls
    // get() again.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectAccountLeaveViewModelFactory(instance, accountLeaveViewModelFactoryProvider.get());
  }
}
