/*
 * Supplies IntroSignUpViewModel.Callback by taking an activity from its Provider and passing it to
 * IntroSignUpActivity.Module.bindCallback, so the callback handed out is that activity.
 */
package works.jubilee.timetree.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.IntroSignUpViewModel;

public final class IntroSignUpActivity_Module_BindCallbackFactory
    implements Factory<IntroSignUpViewModel.Callback> {
  private final Provider<IntroSignUpActivity> activityProvider;

  public IntroSignUpActivity_Module_BindCallbackFactory(
      Provider<IntroSignUpActivity> activityProvider) {
    // As in the members injector, this assert is skipped unless assertions are enabled.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public IntroSignUpViewModel.Callback get() {
    // A null result from bindCallback fails here with the message below instead of reaching
    // whoever requested the callback.
    return Preconditions.checkNotNull(
        IntroSignUpActivity.Module.bindCallback(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IntroSignUpViewModel.Callback> create(
      Provider<IntroSignUpActivity> activityProvider) {
    return new IntroSignUpActivity_Module_BindCallbackFactory(activityProvider);
  }
}
