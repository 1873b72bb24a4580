/*
 * Dagger factory that builds a FacebookInitializer.Supplier through
 * FacebookModule.providesCurrentFacebookAccessToken.
 */
package works.jubilee.timetree.di;

import com.facebook.FacebookSdk;


import works.jubilee.timetree.ui.thirdpartysignin.FacebookInitializer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CurrentFacebookAccessTokenFactory
    implements Factory<FacebookInitializer.Supplier> {
  private final FacebookModule module;

  private final Provider<FacebookSdk> facebookSdkProvider;

  public CurrentFacebookAccessTokenFactory(
      FacebookModule module, Provider<FacebookSdk> facebookSdkProvider) {
    this.module = module;
    this.facebookSdkProvider = facebookSdkProvider;
  }

  @Override
  public FacebookInitializer.Supplier get() {
    // Passes the FacebookSdk provider itself rather than a resolved instance, so this call creates
    // no SDK. When or whether the SDK is fetched is up to the module method.
    return providesCurrentFacebookAccessToken(module, facebookSdkProvider);
  }

  public static CurrentFacebookAccessTokenFactory create(
      FacebookModule module, Provider<FacebookSdk> facebookSdkProvider) {
    return new CurrentFacebookAccessTokenFactory(module, facebookSdkProvider);
  }

  public static FacebookInitializer.Supplier providesCurrentFacebookAccessToken(
      FacebookModule instance, Provider<FacebookSdk> facebookSdkProvider) {
    // A null supplier from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesCurrentFacebookAccessToken(facebookSdkProvider));
  }
}
