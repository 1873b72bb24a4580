package works.jubilee.timetree.ui.accountdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountDetailActivity_Module_BindCallbackFactory
    implements Factory<AccountDetailViewModel.Callback> {
  private final Provider<AccountDetailActivity> activityProvider;

  public AccountDetailActivity_Module_BindCallbackFactory(
      Provider<AccountDetailActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AccountDetailViewModel.Callback get() {
    return provideInstance(activityProvider);
  }

  public static AccountDetailViewModel.Callback provideInstance(
      Provider<AccountDetailActivity> activityProvider) {
    return proxyBindCallback(activityProvider.get());
  }

  public static AccountDetailActivity_Module_BindCallbackFactory create(
      Provider<AccountDetailActivity> activityProvider) {
    return new AccountDetailActivity_Module_BindCallbackFactory(activityProvider);
  }

  /**
   * If bindCallback returns null, this throws a NullPointerException with the given message. The
   * missing callback then fails here, at injection time, rather than later when the view model
   * first uses it.
   */
  public static AccountDetailViewModel.Callback proxyBindCallback(AccountDetailActivity activity) {
    return Preconditions.checkNotNull(
        AccountDetailActivity.Module.bindCallback(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
