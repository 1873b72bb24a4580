/*
 * Supplies NoticeActivityModel.Callback for Dagger by passing the NoticeActivity from its provider
 * to the static NoticeActivity.provideCallback. proxyProvideCallback checks the result with
 * Preconditions.checkNotNull, which throws with the message shown, so provideCallback must not
 * return null. Each get() asks the provider for the activity again.
 */
package works.jubilee.timetree.ui.globalsetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoticeActivity_ProvideCallbackFactory implements Factory<NoticeActivityModel.Callback> {
  private final Provider<NoticeActivity> activityProvider;

  public NoticeActivity_ProvideCallbackFactory(Provider<NoticeActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public NoticeActivityModel.Callback get() {
    return provideInstance(activityProvider);
  }

  public static NoticeActivityModel.Callback provideInstance(Provider<NoticeActivity> activityProvider) {
    return proxyProvideCallback(activityProvider.get());
  }

  public static NoticeActivity_ProvideCallbackFactory create(
      Provider<NoticeActivity> activityProvider) {
    return new NoticeActivity_ProvideCallbackFactory(activityProvider);
  }

  public static NoticeActivityModel.Callback proxyProvideCallback(NoticeActivity instance) {
    return Preconditions.checkNotNull(
        NoticeActivity.provideCallback(instance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
