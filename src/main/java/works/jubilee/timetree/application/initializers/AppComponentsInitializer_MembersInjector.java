/*
 * Fills the single appComponentsInitializerDelegate field of an AppComponentsInitializer from a
 * Dagger provider.
 */
package works.jubilee.timetree.application.initializers;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class AppComponentsInitializer_MembersInjector implements MembersInjector<AppComponentsInitializer> {
  private final Provider<ApplicationInitializer> appComponentsInitializerDelegateProvider;

  public AppComponentsInitializer_MembersInjector(
      Provider<ApplicationInitializer> appComponentsInitializerDelegateProvider) {
    // Only stores the provider; nothing is created until injectMembers runs.
    this.appComponentsInitializerDelegateProvider = appComponentsInitializerDelegateProvider;
  }

  public static MembersInjector<AppComponentsInitializer> create(
      Provider<ApplicationInitializer> appComponentsInitializerDelegateProvider) {
    return new AppComponentsInitializer_MembersInjector(appComponentsInitializerDelegateProvider);
  }

  @Override
  public void injectMembers(AppComponentsInitializer instance) {
    // get() runs at injection time, so the instance holds one ApplicationInitializer from then on.
    // An exception from get() propagates to the caller and leaves the field unset.
    injectAppComponentsInitializerDelegate(instance, appComponentsInitializerDelegateProvider.get());
  }

  /**
   * Can be used alone to set the field without constructing an injector.
   */
  public static void injectAppComponentsInitializerDelegate(AppComponentsInitializer instance,
      ApplicationInitializer appComponentsInitializerDelegate) {
    instance.appComponentsInitializerDelegate = appComponentsInitializerDelegate;
  }
}
