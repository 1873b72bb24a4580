package works.jubilee.timetree.di;

import com.facebook.FacebookSdk;

import javax.inject.Provider;

import works.jubilee.timetree.ui.thirdpartysignin.FacebookInitializer;
import zd.c_2;
import zd.f_2;
import zd.g_2;

/**
 * Supplies FacebookInitializer.Supplier through FacebookModule. The module is called again on
 * every get().
 */
public final class CurrentFacebookAccessTokenFactory
    implements c_2<FacebookInitializer.Supplier> {
  private final FacebookModule module;

  private final g_2<FacebookSdk> facebookSdkProvider;

  public CurrentFacebookAccessTokenFactory(
      FacebookModule module, g_2<FacebookSdk> facebookSdkProvider) {
    this.module = module;
    this.facebookSdkProvider = facebookSdkProvider;
  }

  @Override
  public FacebookInitializer.Supplier get() {
    // The FacebookSdk provider is passed on unresolved, so when the SDK is obtained is up to the
    // module.
    return providesCurrentFacebookAccessToken(module, facebookSdkProvider);
  }

  public static CurrentFacebookAccessTokenFactory create(
      FacebookModule module, g_2<FacebookSdk> facebookSdkProvider) {
    return new CurrentFacebookAccessTokenFactory(module, facebookSdkProvider);
  }

  public static FacebookInitializer.Supplier providesCurrentFacebookAccessToken(
      FacebookModule instance, Provider<FacebookSdk> facebookSdkProvider) {
    return f_2.checkNotNullFromProvides(instance.providesCurrentFacebookAccessToken(facebookSdkProvider));
  }
}
