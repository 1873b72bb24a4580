/*
 * Obtains a FirebaseAnalytics instance for a Context via AppModule.provideFirebaseAnalytics. get
 * resolves the Context provider at call time and forwards the result, and checkNotNullFromProvides
 * throws if the module returns null.
 */
package works.jubilee.timetree.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FirebaseAnalyticsFactory create(AppModule module,
                                                Provider<Context> contextProvider) {
    return new FirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalytics(context));
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is taken from the provider on each call rather than captured at construction, so
    // the module always receives whatever Context the graph currently binds.
    return provideFirebaseAnalytics(module, contextProvider.get());
  }
}
