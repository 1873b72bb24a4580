/*
 * Fills the viewModel field of an AccountDetailActivity. injectMembers asks the provider for one
 * view model and passes it to the static injectViewModel, which assigns the field directly.
 */
package works.jubilee.timetree.ui.accountdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountDetailActivity_MembersInjector
    implements MembersInjector<AccountDetailActivity> {
  private final Provider<AccountDetailViewModel> viewModelProvider;

  public AccountDetailActivity_MembersInjector(
      Provider<AccountDetailViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AccountDetailActivity> create(
      Provider<AccountDetailViewModel> viewModelProvider) {
    return new AccountDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AccountDetailActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * The field is assigned directly, so viewModel must be visible from this package. A caller can
   * also use this to set a view model it already holds, without a provider.
   */
  public static void injectViewModel(AccountDetailActivity instance,
      AccountDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
