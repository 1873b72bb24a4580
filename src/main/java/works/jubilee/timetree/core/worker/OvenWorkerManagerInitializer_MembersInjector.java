/*
 * Implements Dagger's MembersInjector for OvenWorkerManagerInitializer. It fills the
 * ovenWorkerManagerInitializerDelegate field with a WorkManagerSetup taken from a Provider, and
 * the static setter can also be called directly with a ready value.
 */
package works.jubilee.timetree.core.worker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OvenWorkerManagerInitializer_MembersInjector implements MembersInjector<OvenWorkerManagerInitializer> {
  private final Provider<WorkManagerSetup> ovenWorkerManagerInitializerDelegateProvider;

  public OvenWorkerManagerInitializer_MembersInjector(
      Provider<WorkManagerSetup> ovenWorkerManagerInitializerDelegateProvider) {
    this.ovenWorkerManagerInitializerDelegateProvider = ovenWorkerManagerInitializerDelegateProvider;
  }

  public static MembersInjector<OvenWorkerManagerInitializer> create(
      Provider<WorkManagerSetup> ovenWorkerManagerInitializerDelegateProvider) {
    return new OvenWorkerManagerInitializer_MembersInjector(ovenWorkerManagerInitializerDelegateProvider);
  }

  @Override
  public void injectMembers(OvenWorkerManagerInitializer instance) {
    // Calls get on every injection, so whether all instances share one WorkManagerSetup depends on
    // how the provider is scoped.
    injectOvenWorkerManagerInitializerDelegate(instance, ovenWorkerManagerInitializerDelegateProvider.get());
  }

  public static void injectOvenWorkerManagerInitializerDelegate(OvenWorkerManagerInitializer instance,
      WorkManagerSetup ovenWorkerManagerInitializerDelegate) {
    // Assigns the field directly, so the field must stay accessible from this package.
    instance.ovenWorkerManagerInitializerDelegate = ovenWorkerManagerInitializerDelegate;
  }
}
