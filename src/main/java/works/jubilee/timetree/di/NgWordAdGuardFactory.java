/*
 * Supplies an NgAdGuard by passing a FirebaseRemoteConfig from its provider to
 * AppModule.providesNgWordAdGuard. Each get() fetches the config and calls the module again, with
 * no caching, and checkNotNullFromProvides rejects a null guard.
 */
package works.jubilee.timetree.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.repository.ad.NgAdGuard;

public final class NgWordAdGuardFactory implements Factory<NgAdGuard> {
  private final AppModule module;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public NgWordAdGuardFactory(AppModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.module = module;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public NgAdGuard get() {
    // The remote config instance is resolved here, at call time, not when the factory is built.
    return providesNgWordAdGuard(module, firebaseRemoteConfigProvider.get());
  }

  public static NgWordAdGuardFactory create(AppModule module,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new NgWordAdGuardFactory(module, firebaseRemoteConfigProvider);
  }

  public static NgAdGuard providesNgWordAdGuard(AppModule instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    return Preconditions.checkNotNullFromProvides(instance.providesNgWordAdGuard(firebaseRemoteConfig));
  }
}
