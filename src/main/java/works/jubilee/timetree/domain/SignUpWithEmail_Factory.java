/*
 * Builds SignUpWithEmail instances for the Dagger graph. get() takes a fresh AccountModel from its
 * provider and passes it to the constructor. It then runs the members injector on the new object
 * before returning it, so constructor arguments are in place before any field or method injection
 * happens.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.model.AccountModel;

public final class SignUpWithEmail_Factory implements Factory<SignUpWithEmail> {
  private final MembersInjector<SignUpWithEmail> signUpWithEmailMembersInjector;

  private final Provider<AccountModel> accountModelProvider;

  public SignUpWithEmail_Factory(
      MembersInjector<SignUpWithEmail> signUpWithEmailMembersInjector,
      Provider<AccountModel> accountModelProvider) {
    // These null checks run only when the JVM has Java assertions enabled.
    assert signUpWithEmailMembersInjector != null;
    this.signUpWithEmailMembersInjector = signUpWithEmailMembersInjector;
    assert accountModelProvider != null;
    this.accountModelProvider = accountModelProvider;
  }

  @Override
  public SignUpWithEmail get() {
    // Each call asks the provider for an AccountModel, so whether instances are shared depends on
    // that provider's scope.
    return MembersInjectors.injectMembers(
        signUpWithEmailMembersInjector, new SignUpWithEmail(accountModelProvider.get()));
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory.
   */
  public static Factory<SignUpWithEmail> create(
      MembersInjector<SignUpWithEmail> signUpWithEmailMembersInjector,
      Provider<AccountModel> accountModelProvider) {
    return new SignUpWithEmail_Factory(signUpWithEmailMembersInjector, accountModelProvider);
  }
}
