/*
 * Fills the accountRepository and localUserRepository fields of a GlobalMenuProfileView from two
 * javax.inject providers. The constructor or create only stores the providers. injectMembers
 * fetches each value once and assigns it through the matching static method.
 */
package works.jubilee.timetree.ui.globalmenu;

import javax.inject.Provider;

import works.jubilee.timetree.repository.account.AccountRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;

public final class GlobalMenuProfileViewMembersInjector implements zm.b_2<GlobalMenuProfileView> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  public GlobalMenuProfileViewMembersInjector(Provider<AccountRepository> accountRepositoryProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider) {
    // The providers are stored without calling get(), so nothing is resolved until injectMembers
    // runs.
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
  }

  public static zm.b_2<GlobalMenuProfileView> create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<LocalUserRepository> localUserRepositoryProvider) {
    return new GlobalMenuProfileViewMembersInjector(accountRepositoryProvider, localUserRepositoryProvider);
  }

  public static void injectAccountRepository(GlobalMenuProfileView instance,
      AccountRepository accountRepository) {
    // Writes the view's field directly, so that field must not be private; null is stored as
    // given.
    instance.accountRepository = accountRepository;
  }

  public static void injectLocalUserRepository(GlobalMenuProfileView instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  @Override
  public void injectMembers(GlobalMenuProfileView instance) {
    // The account repository is set before the local user repository, and calling this again
    // overwrites both.
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
  }
}
