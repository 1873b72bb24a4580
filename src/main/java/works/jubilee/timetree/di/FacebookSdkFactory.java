package works.jubilee.timetree.di;

import android.app.Application;

import com.facebook.FacebookSdk;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Produces the FacebookSdk through FacebookModule. Unlike the access token and login manager
 * factories, it resolves its dependency before the module runs.
 */
public final class FacebookSdkFactory implements c_2<FacebookSdk> {
  private final FacebookModule module;

  private final g_2<Application> applicationProvider;

  public FacebookSdkFactory(FacebookModule module, g_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookSdk get() {
    // The Application is fetched on every call.
    return providesFacebookClient(module, applicationProvider.get());
  }

  public static FacebookSdkFactory create(
      FacebookModule module, g_2<Application> applicationProvider) {
    return new FacebookSdkFactory(module, applicationProvider);
  }

  public static FacebookSdk providesFacebookClient(
      FacebookModule instance, Application application) {
    return f_2.checkNotNullFromProvides(instance.providesFacebookClient(application));
  }
}
