/*
 * Dagger factory for SignUp. get() and provideInstance read both providers on each call and build
 * a new use case, and create wraps the providers into a factory. newSignUp reaches the
 * package-private constructor for callers that already hold both dependencies.
 */
package works.jubilee.timetree.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.LocalUserModel;

public final class SignUp_Factory implements Factory<SignUp> {
  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AppManager> appManagerProvider;

  public SignUp_Factory(Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider) {
    this.localUserModelProvider = localUserModelProvider;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SignUp get() {
    return provideInstance(localUserModelProvider, appManagerProvider);
  }

  public static SignUp provideInstance(Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider) {
    // The arguments follow the constructor order: the user model first, then the app manager.
    return new SignUp(localUserModelProvider.get(), appManagerProvider.get());
  }

  public static SignUp_Factory create(Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider) {
    return new SignUp_Factory(localUserModelProvider, appManagerProvider);
  }

  public static SignUp newSignUp(LocalUserModel localUserModel, AppManager appManager) {
    return new SignUp(localUserModel, appManager);
  }
}
