package works.jubilee.timetree.application.initializers;

import Qe.P_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Set;

import javax.inject.Provider;

import app.config3.BuildConfigValues;

import nd.b_2;

import works.jubilee.timetree.core.datastore.VersionedDataStore;

import zd.g_2;

/**
 * All four fields receive the providers themselves, so injection fetches nothing.
 * DataStoreInitializer must call get() each time it needs one of these values.
 */
public final class DataStoreInitializer_MembersInjector implements b_2<DataStoreInitializer> {
  private final g_2<P_2> applicationScopeProvider;

  private final g_2<Set<VersionedDataStore>> dataStoresProvider;

  private final g_2<FirebaseCrashlytics> crashlyticsProvider;

  private final g_2<BuildConfigValues> buildConfigFieldsProvider;

  public DataStoreInitializer_MembersInjector(
      g_2<P_2> applicationScopeProvider,
      g_2<Set<VersionedDataStore>> dataStoresProvider,
      g_2<FirebaseCrashlytics> crashlyticsProvider,
      g_2<BuildConfigValues> buildConfigFieldsProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.dataStoresProvider = dataStoresProvider;
    this.crashlyticsProvider = crashlyticsProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static b_2<DataStoreInitializer> create(
      g_2<P_2> applicationScopeProvider,
      g_2<Set<VersionedDataStore>> dataStoresProvider,
      g_2<FirebaseCrashlytics> crashlyticsProvider,
      g_2<BuildConfigValues> buildConfigFieldsProvider) {
    return new DataStoreInitializer_MembersInjector(applicationScopeProvider, dataStoresProvider, crashlyticsProvider, buildConfigFieldsProvider);
  }

  @Override
  public void injectMembers(DataStoreInitializer instance) {
    // The order of these calls has no effect, because none of them fetches a value.
    injectApplicationScope(instance, applicationScopeProvider);
    injectDataStores(instance, dataStoresProvider);
    injectCrashlytics(instance, crashlyticsProvider);
    injectBuildConfigFields(instance, buildConfigFieldsProvider);
  }

  public static void injectApplicationScope(DataStoreInitializer instance,
      Provider<P_2> applicationScope) {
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

  /**
   * The setters assign fields directly, so DataStoreInitializer must keep them as Provider types
   * visible within this package.
   */
  public static void injectBuildConfigFields(DataStoreInitializer instance,
      Provider<BuildConfigValues> buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }
}
