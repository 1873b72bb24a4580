/*
 * Sets the one appLaunchInitializerDelegate field of an AppLaunchInitializer from a Dagger
 * provider.
 */
package works.jubilee.timetree.application.initializers;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AppLaunchInitializer_MembersInjector implements MembersInjector<AppLaunchInitializer> {
  private final Provider<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider;

  public AppLaunchInitializer_MembersInjector(
      Provider<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider) {
    this.appLaunchInitializerDelegateProvider = appLaunchInitializerDelegateProvider;
  }

  public static MembersInjector<AppLaunchInitializer> create(
      Provider<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider) {
    return new AppLaunchInitializer_MembersInjector(appLaunchInitializerDelegateProvider);
  }

  @Override
  public void injectMembers(AppLaunchInitializer instance) {
    // The delegate is resolved here with get(), once per injectMembers call. Injecting the same
    // instance twice resolves it twice and overwrites the field.
    injectAppLaunchInitializerDelegate(instance, appLaunchInitializerDelegateProvider.get());
  }

  /**
   * A plain assignment with no null check, callable without constructing the injector.
   */
  public static void injectAppLaunchInitializerDelegate(AppLaunchInitializer instance,
      AppLaunchInitializerDelegate appLaunchInitializerDelegate) {
    instance.appLaunchInitializerDelegate = appLaunchInitializerDelegate;
  }
}
