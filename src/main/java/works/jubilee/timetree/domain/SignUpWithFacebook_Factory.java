/*
 * Builds SignUpWithFacebook instances for the Dagger graph. get() takes a LocalUserModel from its
 * provider, constructs the object with it, and then applies the members injector to the same
 * object before returning it, so constructor injection always comes first.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.model.LocalUserModel;

public final class SignUpWithFacebook_Factory implements Factory<SignUpWithFacebook> {
  private final MembersInjector<SignUpWithFacebook> signUpWithFacebookMembersInjector;

  private final Provider<LocalUserModel> localUserModelProvider;

  public SignUpWithFacebook_Factory(
      MembersInjector<SignUpWithFacebook> signUpWithFacebookMembersInjector,
      Provider<LocalUserModel> localUserModelProvider) {
    // Both checks are Java assert statements, so they are skipped unless assertions are enabled.
    assert signUpWithFacebookMembersInjector != null;
    this.signUpWithFacebookMembersInjector = signUpWithFacebookMembersInjector;
    assert localUserModelProvider != null;
    this.localUserModelProvider = localUserModelProvider;
  }

  @Override
  public SignUpWithFacebook get() {
    // A new SignUpWithFacebook is created on every call; any sharing of LocalUserModel depends on
    // the provider passed in.
    return MembersInjectors.injectMembers(
        signUpWithFacebookMembersInjector, new SignUpWithFacebook(localUserModelProvider.get()));
  }

  public static Factory<SignUpWithFacebook> create(
      MembersInjector<SignUpWithFacebook> signUpWithFacebookMembersInjector,
      Provider<LocalUserModel> localUserModelProvider) {
    return new SignUpWithFacebook_Factory(signUpWithFacebookMembersInjector, localUserModelProvider);
  }
}
