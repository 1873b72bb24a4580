package works.jubilee.timetree.di;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import javax.inject.Provider;

import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Produces the LoginManager through FacebookModule. Like the access token factory, it hands over
 * the FacebookSdk provider unresolved.
 */
public final class FacebookLoginManagerFactory implements c_2<LoginManager> {
  private final FacebookModule module;

  private final g_2<FacebookSdk> facebookSdkProvider;

  public FacebookLoginManagerFactory(
      FacebookModule module, g_2<FacebookSdk> facebookSdkProvider) {
    this.module = module;
    this.facebookSdkProvider = facebookSdkProvider;
  }

  @Override
  public LoginManager get() {
    // The module runs on every get(). Any reuse of a single LoginManager is up to the module.
    return providesFacebookLoginManager(module, facebookSdkProvider);
  }

  public static FacebookLoginManagerFactory create(
      FacebookModule module, g_2<FacebookSdk> facebookSdkProvider) {
    return new FacebookLoginManagerFactory(module, facebookSdkProvider);
  }

  public static LoginManager providesFacebookLoginManager(
      FacebookModule instance, Provider<FacebookSdk> facebookSdkProvider) {
    return f_2.checkNotNullFromProvides(instance.providesFacebookLoginManager(facebookSdkProvider));
  }
}
