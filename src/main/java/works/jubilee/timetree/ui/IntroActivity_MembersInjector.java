/*
 * Fills IntroActivity's viewModel field from a Provider. injectMembers rejects a null activity
 * with a NullPointerException, then asks the provider for a value on every call; whether that
 * value is new or shared depends on the provider's binding. The constructor's assert checks the
 * provider only when assertions are enabled.
 */
package works.jubilee.timetree.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import works.jubilee.timetree.viewmodel.IntroViewModel;

public final class IntroActivity_MembersInjector implements MembersInjector<IntroActivity> {
  private final Provider<IntroViewModel> viewModelProvider;

  public IntroActivity_MembersInjector(Provider<IntroViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<IntroActivity> create(
      Provider<IntroViewModel> viewModelProvider) {
    return new IntroActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(IntroActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
