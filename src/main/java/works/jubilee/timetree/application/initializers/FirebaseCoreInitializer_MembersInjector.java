/*
 * Sets the two injected fields of a FirebaseCoreInitializer, firebaseCoreInitializerDelegate and
 * firebaseCrashlytics, from their Providers. injectMembers fetches one value from each provider,
 * delegate first, and passes each to its static setter, which assigns the field directly. The
 * static setters can also be called alone with values obtained elsewhere.
 */
package works.jubilee.timetree.application.initializers;

import javax.inject.Provider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.MembersInjector;

public final class FirebaseCoreInitializer_MembersInjector implements MembersInjector<FirebaseCoreInitializer> {
    /**
     * Supplies a CrashlyticsInitializer, which is stored in the field named
     * firebaseCoreInitializerDelegate.
     */
    private final Provider<CrashlyticsInitializer> firebaseCoreInitializerDelegateProvider;

    private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

    public FirebaseCoreInitializer_MembersInjector(
            Provider<CrashlyticsInitializer> firebaseCoreInitializerDelegateProvider,
            Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
        this.firebaseCoreInitializerDelegateProvider = firebaseCoreInitializerDelegateProvider;
        this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
    }

    public static MembersInjector<FirebaseCoreInitializer> create(
            Provider<CrashlyticsInitializer> firebaseCoreInitializerDelegateProvider,
            Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
        return new FirebaseCoreInitializer_MembersInjector(firebaseCoreInitializerDelegateProvider, firebaseCrashlyticsProvider);
    }

    /**
     * Assigns with no null check; the target field must be visible from this package.
     */
    public static void injectFirebaseCoreInitializerDelegate(FirebaseCoreInitializer instance,
            CrashlyticsInitializer firebaseCoreInitializerDelegate) {
        instance.firebaseCoreInitializerDelegate = firebaseCoreInitializerDelegate;
    }

    /**
     * Same direct assignment as the delegate setter, with no null check.
     */
    public static void injectFirebaseCrashlytics(FirebaseCoreInitializer instance,
            FirebaseCrashlytics firebaseCrashlytics) {
        instance.firebaseCrashlytics = firebaseCrashlytics;
    }

    @Override
    public void injectMembers(FirebaseCoreInitializer instance) {
        // Each provider's get() runs once per call, delegate before Crashlytics.
        injectFirebaseCoreInitializerDelegate(instance, firebaseCoreInitializerDelegateProvider.get());
        injectFirebaseCrashlytics(instance, firebaseCrashlyticsProvider.get());
    }
}
