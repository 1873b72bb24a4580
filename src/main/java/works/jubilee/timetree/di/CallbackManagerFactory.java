/*
 * Supplies a Facebook CallbackManager by calling AppModule.provideCallbackManager on every get,
 * with no other dependencies. A null result from the module becomes a NullPointerException through
 * checkNotNullFromProvides.
 */
package works.jubilee.timetree.di;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule module;

  public CallbackManagerFactory(AppModule module) {
    this.module = module;
  }

  public static CallbackManagerFactory create(AppModule module) {
    return new CallbackManagerFactory(module);
  }

  public static CallbackManager provideCallbackManager(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCallbackManager());
  }

  @Override
  public CallbackManager get() {
    return provideCallbackManager(module);
  }
}
