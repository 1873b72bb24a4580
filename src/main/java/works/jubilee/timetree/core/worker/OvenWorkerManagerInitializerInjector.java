/*
 * Dagger members injector that sets the ovenWorkerManagerInitializerDelegate field of an
 * OvenWorkerManagerInitializer to a WorkManagerInitializer. It keeps only the provider from
 * construction and asks it for an instance each time injectMembers runs, so every injected object
 * gets whatever the provider yields at that moment.
 */
package works.jubilee.timetree.core.worker;

public final class OvenWorkerManagerInitializerInjector implements dagger.MembersInjector<OvenWorkerManagerInitializer> {
    private final dagger.internal.Provider<WorkManagerInitializer> ovenWorkerManagerInitializerDelegateProvider;

    public OvenWorkerManagerInitializerInjector(dagger.internal.Provider<WorkManagerInitializer> ovenWorkerManagerInitializerDelegateProvider) {
        this.ovenWorkerManagerInitializerDelegateProvider = ovenWorkerManagerInitializerDelegateProvider;
    }

    public static dagger.MembersInjector<OvenWorkerManagerInitializer> create(dagger.internal.Provider<WorkManagerInitializer> ovenWorkerManagerInitializerDelegateProvider) {
        return new OvenWorkerManagerInitializerInjector(ovenWorkerManagerInitializerDelegateProvider);
    }

    /**
     * Assigns the field directly, so the field must be visible from this package; any value
     * already in the field is overwritten.
     */
    public static void injectOvenWorkerManagerInitializerDelegate(OvenWorkerManagerInitializer instance, WorkManagerInitializer ovenWorkerManagerInitializerDelegate) {
        instance.ovenWorkerManagerInitializerDelegate = ovenWorkerManagerInitializerDelegate;
    }

    @Override
    public void injectMembers(OvenWorkerManagerInitializer instance) {
        // The provider is queried here rather than in the constructor, so resolution is deferred
        // until an instance is actually injected.
        injectOvenWorkerManagerInitializerDelegate(instance, ovenWorkerManagerInitializerDelegateProvider.get());
    }
}
