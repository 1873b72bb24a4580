package works.jubilee.timetree.application.initializers;

import nd.b_2;

import zd.g_2;

/**
 * Sets the single delegate field with a value fetched once, at injection time.
 */
public final class AppLaunchInitializer_MembersInjector implements b_2<AppLaunchInitializer> {
  private final g_2<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider;

  public AppLaunchInitializer_MembersInjector(
      g_2<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider) {
    this.appLaunchInitializerDelegateProvider = appLaunchInitializerDelegateProvider;
  }

  public static b_2<AppLaunchInitializer> create(
      g_2<AppLaunchInitializerDelegate> appLaunchInitializerDelegateProvider) {
    return new AppLaunchInitializer_MembersInjector(appLaunchInitializerDelegateProvider);
  }

  @Override
  public void injectMembers(AppLaunchInitializer instance) {
    // If get() throws, the exception propagates and the field stays unset.
    injectAppLaunchInitializerDelegate(instance, appLaunchInitializerDelegateProvider.get());
  }

  public static void injectAppLaunchInitializerDelegate(AppLaunchInitializer instance,
      AppLaunchInitializerDelegate appLaunchInitializerDelegate) {
    instance.appLaunchInitializerDelegate = appLaunchInitializerDelegate;
  }
}
