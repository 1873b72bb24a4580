/*
 * Supplies an IntroViewModel.Callback by passing an IntroActivity from a provider to the static
 * IntroActivity.Module.bindCallback. get delegates to provideInstance, which resolves the activity
 * and calls proxyBindCallback. That method throws a NullPointerException with a fixed message if
 * bindCallback returns null.
 */
package works.jubilee.timetree.ui.intro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntroActivity_Module_BindCallbackFactory implements Factory<IntroViewModel.Callback> {
  private final Provider<IntroActivity> activityProvider;

  public IntroActivity_Module_BindCallbackFactory(Provider<IntroActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public IntroViewModel.Callback get() {
    return provideInstance(activityProvider);
  }

  public static IntroViewModel.Callback provideInstance(Provider<IntroActivity> activityProvider) {
    // The activity is fetched anew on each call, and no callback is kept between get calls.
    return proxyBindCallback(activityProvider.get());
  }

  public static IntroActivity_Module_BindCallbackFactory create(Provider<IntroActivity> activityProvider) {
    return new IntroActivity_Module_BindCallbackFactory(activityProvider);
  }

  public static IntroViewModel.Callback proxyBindCallback(IntroActivity activity) {
    return Preconditions.checkNotNull(IntroActivity.Module.bindCallback(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
