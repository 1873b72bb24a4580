/*
 * Supplies the activity itself as AccountSettingsViewModel.Callback. get() takes the activity from
 * its provider, passes it through Module.provideCallback, and checks that the result is not null.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.AccountSettingsViewModel;

public final class AccountSettingsActivity_Module_BindCallbackFactory implements Factory<AccountSettingsViewModel.Callback> {
  private final Provider<AccountSettingsActivity> activityProvider;

  public AccountSettingsActivity_Module_BindCallbackFactory(Provider<AccountSettingsActivity> activityProvider) {  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AccountSettingsViewModel.Callback get() {  
    // provideCallback returns its argument unchanged. A null activity from the provider therefore
    // surfaces here as a NullPointerException with this message.
    return Preconditions.checkNotNull(AccountSettingsActivity.Module.provideCallback(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountSettingsViewModel.Callback> create(Provider<AccountSettingsActivity> activityProvider) {  
      return new AccountSettingsActivity_Module_BindCallbackFactory(activityProvider);
  }
}
