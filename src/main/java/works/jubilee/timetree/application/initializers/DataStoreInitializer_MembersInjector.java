/*
 * Fills four fields of a DataStoreInitializer: the application scope, a set of VersionedDataStore
 * objects, Crashlytics and the build config values. Unlike the eager injectors in this package, it
 * never calls get(). Each field receives its Provider, so every dependency is resolved only when
 * the initializer asks for it. Injection itself builds none of them.
 */
package works.jubilee.timetree.application.initializers;

import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Set;

import javax.inject.Provider;

import app.config3.BuildConfigValues;

import dagger.MembersInjector;

import works.jubilee.timetree.core.datastore.VersionedDataStore;

public final class DataStoreInitializer_MembersInjector implements MembersInjector<DataStoreInitializer> {
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Provides the whole Set at once. The injector passes the Provider along without reading the
   * set, so whether the set is empty matters only to the initializer.
   */
  private final Provider<Set<VersionedDataStore>> dataStoresProvider;

  private final Provider<FirebaseCrashlytics> crashlyticsProvider;

  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public DataStoreInitializer_MembersInjector(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Set<VersionedDataStore>> dataStoresProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    // Keeps the providers untouched, so construction has no side effects.
    this.applicationScopeProvider = applicationScopeProvider;
    this.dataStoresProvider = dataStoresProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static MembersInjector<DataStoreInitializer> create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<Set<VersionedDataStore>> dataStoresProvider,
      Provider<FirebaseCrashlytics> crashlyticsProvider,
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new DataStoreInitializer_MembersInjector(applicationScopeProvider, dataStoresProvider, crashlyticsProvider, buildConfigFieldsProvider);
  }

  @Override
  public void injectMembers(DataStoreInitializer instance) {
    // The order of these four assignments does not affect the result, because no get() runs and no
    // assignment reads another field.
    injectApplicationScope(instance, applicationScopeProvider);
    injectDataStores(instance, dataStoresProvider);
    injectCrashlytics(instance, crashlyticsProvider);
    injectBuildConfigFields(instance, buildConfigFieldsProvider);
  }

  /**
   * Assigns the Provider as given, without a null check.
   */
  public static void injectApplicationScope(DataStoreInitializer instance,
      Provider<CoroutineScope> applicationScope) {
    instance.applicationScope = applicationScope;
  }

  public static void injectDataStores(DataStoreInitializer instance,
      Provider<Set<VersionedDataStore>> dataStores) {
    instance.dataStores = dataStores;
  }

  public static void injectCrashlytics(DataStoreInitializer instance,
      Provider<FirebaseCrashlytics> crashlytics) {
    instance.crashlytics = crashlytics;
  }

  public static void injectBuildConfigFields(DataStoreInitializer instance,
      Provider<BuildConfigValues> buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }
}
