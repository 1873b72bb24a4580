/*
 * Supplies the IntroViewModel.Callback binding from the current IntroActivity. get asks the
 * provider for the activity and passes it to Module.provideCallback, which returns it unchanged. A
 * null result fails with the given message, so any callback returned here is the activity itself.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.IntroViewModel;

public final class IntroActivity_Module_BindCallbackFactory implements Factory<IntroViewModel.Callback> {
  private final Provider<IntroActivity> activityProvider;

  public IntroActivity_Module_BindCallbackFactory(Provider<IntroActivity> activityProvider) {
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public IntroViewModel.Callback get() {
    return Preconditions.checkNotNull(
        IntroActivity.Module.provideCallback(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntroViewModel.Callback> create(Provider<IntroActivity> activityProvider) {
    return new IntroActivity_Module_BindCallbackFactory(activityProvider);
  }
}
