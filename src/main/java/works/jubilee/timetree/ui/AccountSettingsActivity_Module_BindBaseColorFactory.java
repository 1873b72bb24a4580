/*
 * Provides the activity's theme colour as an Integer. get() takes the activity from its provider
 * and reads the colour through Module.provideBaseColor on each call.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountSettingsActivity_Module_BindBaseColorFactory implements Factory<Integer> {
  private final Provider<AccountSettingsActivity> activityProvider;

  public AccountSettingsActivity_Module_BindBaseColorFactory(Provider<AccountSettingsActivity> activityProvider) {  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public Integer get() {  
    // A boxed int is never null, so this check always passes. A null activity from the provider
    // would fail inside provideBaseColor instead.
    return Preconditions.checkNotNull(AccountSettingsActivity.Module.provideBaseColor(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(Provider<AccountSettingsActivity> activityProvider) {  
      return new AccountSettingsActivity_Module_BindBaseColorFactory(activityProvider);
  }
}
