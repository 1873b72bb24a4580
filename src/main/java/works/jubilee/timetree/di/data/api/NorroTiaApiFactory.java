/*
 * Resolves three dependencies and hands them to NorroTiaApiModule.provideNorroTiaApi to build the
 * CyraNixApi binding. The factory holds only the module and the providers, so every get call
 * resolves them again and then null-checks the module's result.
 */
package works.jubilee.timetree.di.data.api;

import app.api.CyraNixApi;
import app.rx.AppRxSchedulers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.core.locale.LocaleManager;

/**
 * Supplies CyraNixApi from NorroTiaApiModule, combining schedulers,
 * FirebaseCrashlytics and LocaleManager.
 */
public final class NorroTiaApiFactory implements Factory<CyraNixApi> {
    /**
     * This is the module instance whose provideNorroTiaApi does the actual construction. The
     * factory itself adds only dependency lookup and a null check.
     */
    private final NorroTiaApiModule module;
    private final Provider<AppRxSchedulers> rxSchedulersProvider;
    private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;
    private final Provider<LocaleManager> localeManagerProvider;

    public NorroTiaApiFactory(NorroTiaApiModule module,
      Provider<AppRxSchedulers> rxSchedulersProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<LocaleManager> localeManagerProvider) {
        this.module = module;
        this.rxSchedulersProvider = rxSchedulersProvider;
        this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
        this.localeManagerProvider = localeManagerProvider;
    }

    @Override
    public CyraNixApi get() {
        // Arguments evaluate left to right, so the schedulers are fetched before
        // FirebaseCrashlytics and LocaleManager. A provider that throws stops the call before the
        // module runs.
        return provideNorroTiaApi(module, rxSchedulersProvider.get(), firebaseCrashlyticsProvider.get(), localeManagerProvider.get());
    }

    /**
     * This is a static entry point for wiring code. It only forwards to the constructor and does
     * not resolve any provider yet.
     */
    public static NorroTiaApiFactory create(NorroTiaApiModule module,
      Provider<AppRxSchedulers> rxSchedulersProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider,
      Provider<LocaleManager> localeManagerProvider) {
        return new NorroTiaApiFactory(module, rxSchedulersProvider, firebaseCrashlyticsProvider, localeManagerProvider);
    }

    public static CyraNixApi provideNorroTiaApi(NorroTiaApiModule module,
      AppRxSchedulers rxSchedulers,
      FirebaseCrashlytics firebaseCrashlytics,
      LocaleManager localeManager) {
        // A null CyraNixApi from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideNorroTiaApi(rxSchedulers, firebaseCrashlytics, localeManager));
    }
}
