/*
 * Turns an Android Context into a FirebaseApp through AppModule, as a Dagger factory that keeps no
 * result between calls.
 */
package works.jubilee.timetree.di;

import android.content.Context;

public final class FirebaseAppFactory implements dagger.internal.Factory<com.google.firebase.FirebaseApp> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  public FirebaseAppFactory(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FirebaseAppFactory create(AppModule module,
      dagger.internal.Provider<Context> contextProvider) {
    return new FirebaseAppFactory(module, contextProvider);
  }

  public static com.google.firebase.FirebaseApp providesFirebaseApp(AppModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providesFirebaseApp(context));
  }

  @Override
  public com.google.firebase.FirebaseApp get() {
    // The Context is pulled from its provider on each call rather than stored at construction, and
    // a null FirebaseApp from the module makes the Dagger check throw instead of being returned.
    return providesFirebaseApp(module, contextProvider.get());
  }
}
