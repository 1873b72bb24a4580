/*
 * Builds SkipSignUp instances for the Dagger graph from two providers, one for LocalUserModel and
 * one for AppManager. get() constructs the object with both values and then runs the members
 * injector on it, so constructor arguments are set before injected members.
 */
package works.jubilee.timetree.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.model.LocalUserModel;

public final class SkipSignUp_Factory implements Factory<SkipSignUp> {
  private final MembersInjector<SkipSignUp> skipSignUpMembersInjector;

  private final Provider<LocalUserModel> localUserModelProvider;

  private final Provider<AppManager> appManagerProvider;

  public SkipSignUp_Factory(
      MembersInjector<SkipSignUp> skipSignUpMembersInjector,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider) {
    // These are assert statements, so null arguments are only rejected when assertions are
    // enabled.
    assert skipSignUpMembersInjector != null;
    this.skipSignUpMembersInjector = skipSignUpMembersInjector;
    assert localUserModelProvider != null;
    this.localUserModelProvider = localUserModelProvider;
    assert appManagerProvider != null;
    this.appManagerProvider = appManagerProvider;
  }

  @Override
  public SkipSignUp get() {
    // Java evaluates arguments left to right, so the LocalUserModel provider is called before the
    // AppManager provider on each call, and each call yields a new SkipSignUp.
    return MembersInjectors.injectMembers(
        skipSignUpMembersInjector,
        new SkipSignUp(localUserModelProvider.get(), appManagerProvider.get()));
  }

  /**
   * Static entry point that pairs the members injector with both providers.
   */
  public static Factory<SkipSignUp> create(
      MembersInjector<SkipSignUp> skipSignUpMembersInjector,
      Provider<LocalUserModel> localUserModelProvider,
      Provider<AppManager> appManagerProvider) {
    return new SkipSignUp_Factory(skipSignUpMembersInjector, localUserModelProvider, appManagerProvider);
  }
}
