package works.jubilee.timetree.application.initializers;

import nd.b_2;

import zd.g_2;

/**
 * Sets the single delegate field; the delegate is fetched once, at injection time.
 */
public final class AppComponentsInitializer_MembersInjector implements b_2<AppComponentsInitializer> {
  private final g_2<ApplicationInitializer> appComponentsInitializerDelegateProvider;

  public AppComponentsInitializer_MembersInjector(
      g_2<ApplicationInitializer> appComponentsInitializerDelegateProvider) {
    this.appComponentsInitializerDelegateProvider = appComponentsInitializerDelegateProvider;
  }

  public static b_2<AppComponentsInitializer> create(
      g_2<ApplicationInitializer> appComponentsInitializerDelegateProvider) {
    return new AppComponentsInitializer_MembersInjector(appComponentsInitializerDelegateProvider);
  }

  @Override
  public void injectMembers(AppComponentsInitializer instance) {
    // If get() throws, the exception propagates and the field stays unset.
    injectAppComponentsInitializerDelegate(instance, appComponentsInitializerDelegateProvider.get());
  }

  public static void injectAppComponentsInitializerDelegate(AppComponentsInitializer instance,
      ApplicationInitializer appComponentsInitializerDelegate) {
    instance.appComponentsInitializerDelegate = appComponentsInitializerDelegate;
  }
}
