/*
 * Fills the viewModel field of an IntroSignUpActivity from a Provider, giving the activity its
 * IntroSignUpViewModel.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.IntroSignUpViewModel;

public final class IntroSignUpActivity_MembersInjector implements MembersInjector<IntroSignUpActivity> {
  private final Provider<IntroSignUpViewModel> viewModelProvider;

  public IntroSignUpActivity_MembersInjector(Provider<IntroSignUpViewModel> viewModelProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider is accepted here.
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IntroSignUpActivity> create(
      Provider<IntroSignUpViewModel> viewModelProvider) {
    return new IntroSignUpActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(IntroSignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the activity gets whatever instance the provider's
    // scope yields.
    instance.viewModel = viewModelProvider.get();
  }
}
