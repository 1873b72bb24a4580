/*
 * Dagger factory that creates the FacebookSdk binding from the Application through
 * FacebookModule.providesFacebookClient.
 */
package works.jubilee.timetree.di;

import android.app.Application;

import com.facebook.FacebookSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FacebookSdkFactory implements Factory<FacebookSdk> {
  private final FacebookModule module;

  private final Provider<Application> applicationProvider;

  public FacebookSdkFactory(FacebookModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookSdk get() {
    // The Application is resolved on each call and the module is asked again, so no instance is
    // kept here.
    return providesFacebookClient(module, applicationProvider.get());
  }

  public static FacebookSdkFactory create(
      FacebookModule module, Provider<Application> applicationProvider) {
    return new FacebookSdkFactory(module, applicationProvider);
  }

  public static FacebookSdk providesFacebookClient(
      FacebookModule instance, Application application) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesFacebookClient(application));
  }
}
