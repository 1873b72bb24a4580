/*
 * Dagger factory that obtains a LoginManager from FacebookModule.providesFacebookLoginManager.
 */
package works.jubilee.timetree.di;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;


import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FacebookLoginManagerFactory implements Factory<LoginManager> {
  private final FacebookModule module;

  private final Provider<FacebookSdk> facebookSdkProvider;

  public FacebookLoginManagerFactory(
      FacebookModule module, Provider<FacebookSdk> facebookSdkProvider) {
    this.module = module;
    this.facebookSdkProvider = facebookSdkProvider;
  }

  @Override
  public LoginManager get() {
    // Hands the FacebookSdk provider on unresolved, as the access-token factory does, so the
    // module decides whether to create the SDK.
    return providesFacebookLoginManager(module, facebookSdkProvider);
  }

  public static FacebookLoginManagerFactory create(
      FacebookModule module, Provider<FacebookSdk> facebookSdkProvider) {
    return new FacebookLoginManagerFactory(module, facebookSdkProvider);
  }

  public static LoginManager providesFacebookLoginManager(
      FacebookModule instance, Provider<FacebookSdk> facebookSdkProvider) {
    // A null LoginManager from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFacebookLoginManager(facebookSdkProvider));
  }
}
