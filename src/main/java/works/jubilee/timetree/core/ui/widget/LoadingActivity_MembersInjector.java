/*
 * Fills LoadingActivity's appLoadingState field from a Provider, using Dagger's MembersInjector so
 * that an activity that already exists can receive its dependency after construction.
 * injectMembers takes one value from the provider on each call and passes it to the static setter.
 * Other code can also call that setter directly with a value it already holds.
 */
package works.jubilee.timetree.core.ui.widget;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<AppLoadingState> appLoadingStateProvider;

  public LoadingActivity_MembersInjector(Provider<AppLoadingState> appLoadingStateProvider) {
    this.appLoadingStateProvider = appLoadingStateProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<AppLoadingState> appLoadingStateProvider) {
    return new LoadingActivity_MembersInjector(appLoadingStateProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectAppLoadingState(instance, appLoadingStateProvider.get());
  }

  public static void injectAppLoadingState(LoadingActivity instance,
      AppLoadingState appLoadingState) {
    instance.appLoadingState = appLoadingState;
  }
}
