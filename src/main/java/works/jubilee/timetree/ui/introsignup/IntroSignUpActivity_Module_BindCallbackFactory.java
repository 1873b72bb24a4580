/*
 * Builds the IntroSignUpViewModel.Callback for Dagger from the activity. get and provideInstance
 * resolve the activity from its provider and end in proxyBindCallback, which hands it to
 * IntroSignUpActivity.Module.provideCallback and rejects a null result.
 */
package works.jubilee.timetree.ui.introsignup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroSignUpActivity_Module_BindCallbackFactory implements Factory<IntroSignUpViewModel.Callback> {
  private final Provider<IntroSignUpActivity> activityProvider;

  public IntroSignUpActivity_Module_BindCallbackFactory(
      Provider<IntroSignUpActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public IntroSignUpViewModel.Callback get() {
    return provideInstance(activityProvider);
  }

  public static IntroSignUpViewModel.Callback provideInstance(
      Provider<IntroSignUpActivity> activityProvider) {
    return proxyBindCallback(activityProvider.get());
  }

  public static IntroSignUpActivity_Module_BindCallbackFactory create(
      Provider<IntroSignUpActivity> activityProvider) {
    return new IntroSignUpActivity_Module_BindCallbackFactory(activityProvider);
  }

  public static IntroSignUpViewModel.Callback proxyBindCallback(IntroSignUpActivity activity) {
    // If provideCallback returns null, checkNotNull throws a NullPointerException with this
    // message, so the failure shows up at injection time.
    return Preconditions.checkNotNull(IntroSignUpActivity.Module.provideCallback(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
