/*
 * Puts an IntroSignInViewModel into the viewModel field of an IntroSignInFragment for Dagger.
 * injectMembers fetches one value from the provider and hands it to the static injectViewModel,
 * which assigns the field directly. That field therefore has to be visible within this package.
 */
package works.jubilee.timetree.ui.introsignin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntroSignInFragment_MembersInjector implements MembersInjector<IntroSignInFragment> {
  private final Provider<IntroSignInViewModel> viewModelProvider;

  public IntroSignInFragment_MembersInjector(Provider<IntroSignInViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IntroSignInFragment> create(
      Provider<IntroSignInViewModel> viewModelProvider) {
    return new IntroSignInFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(IntroSignInFragment instance) {
    // A new provider lookup happens on each injection, and this class holds no view model itself.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(IntroSignInFragment instance, IntroSignInViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
