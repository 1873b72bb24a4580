package works.jubilee.timetree.ui.accountdetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountDetailActivity_Module_BindBaseColorFactory
    implements Factory<Integer> {
  private final Provider<AccountDetailActivity> activityProvider;

  public AccountDetailActivity_Module_BindBaseColorFactory(
      Provider<AccountDetailActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {
    return provideInstance(activityProvider);
  }

  public static Integer provideInstance(Provider<AccountDetailActivity> activityProvider) {
    return proxyBindBaseColor(activityProvider.get());
  }

  public static AccountDetailActivity_Module_BindBaseColorFactory create(
      Provider<AccountDetailActivity> activityProvider) {
    return new AccountDetailActivity_Module_BindBaseColorFactory(activityProvider);
  }

  /**
   * There is no null check here as there is in the callback factories, because an int result can
   * never be null.
   */
  public static int proxyBindBaseColor(AccountDetailActivity activity) {
    return AccountDetailActivity.Module.bindBaseColor(activity);
  }
}
