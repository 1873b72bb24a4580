/*
 * Produces a FirebaseRemoteConfig. get() resolves a FirebaseApp from its provider and passes it to
 * AppModule.provideFirebaseRemoteConfig, so the FirebaseApp binding has to be satisfiable whenever
 * remote config is requested.
 */
package works.jubilee.timetree.di;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final AppModule module;

  /**
   * Called on each get(), never in the constructor.
   */
  private final Provider<FirebaseApp> firebaseAppProvider;

  public FirebaseRemoteConfigFactory(AppModule module,
      Provider<FirebaseApp> firebaseAppProvider) {
    this.module = module;
    this.firebaseAppProvider = firebaseAppProvider;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module, firebaseAppProvider.get());
  }

  public static FirebaseRemoteConfigFactory create(AppModule module,
      Provider<FirebaseApp> firebaseAppProvider) {
    return new FirebaseRemoteConfigFactory(module, firebaseAppProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(AppModule module,
      FirebaseApp firebaseApp) {
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseRemoteConfig(firebaseApp));
  }
}
