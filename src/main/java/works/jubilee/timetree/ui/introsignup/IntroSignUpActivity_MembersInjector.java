/*
 * Gives an IntroSignUpActivity its view model through Dagger's MembersInjector: injectMembers asks
 * the stored provider for an IntroSignUpViewModel and passes it to injectViewModel, which writes
 * it into the activity's viewModel field. Each call takes a new value from the provider.
 */
package works.jubilee.timetree.ui.introsignup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroSignUpActivity_MembersInjector implements MembersInjector<IntroSignUpActivity> {
  private final Provider<IntroSignUpViewModel> viewModelProvider;

  public IntroSignUpActivity_MembersInjector(Provider<IntroSignUpViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IntroSignUpActivity> create(
      Provider<IntroSignUpViewModel> viewModelProvider) {
    return new IntroSignUpActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(IntroSignUpActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      IntroSignUpActivity instance, IntroSignUpViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
