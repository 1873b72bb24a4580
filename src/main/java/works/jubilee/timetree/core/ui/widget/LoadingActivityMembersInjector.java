/*
 * Injects a LoadingActivity by assigning its appLoadingState field from a provider. injectMembers
 * resolves the provider on every call and delegates to the static injectAppLoadingState. That
 * method writes the field directly, so the field has to stay accessible from this package.
 */
package works.jubilee.timetree.core.ui.widget;

import dagger.MembersInjector;

import inject.Provider;

public final class LoadingActivityMembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<AppLoadingState> appLoadingStateProvider;

  public LoadingActivityMembersInjector(Provider<AppLoadingState> appLoadingStateProvider) {
    this.appLoadingStateProvider = appLoadingStateProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<AppLoadingState> appLoadingStateProvider) {
    return new LoadingActivityMembersInjector(appLoadingStateProvider);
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
