/*
 * Sets OvenDetailEventFragment's viewModel field from a Provider of
 * OvenDetailEventFragmentViewModel. injectMembers asks the provider for a view model on each call
 * and passes it to the static setter, which assigns the field directly.
 */
package works.jubilee.timetree.ui.eventdetail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OvenDetailEventFragment_MembersInjector implements
        MembersInjector<OvenDetailEventFragment> {
  private final Provider<OvenDetailEventFragmentViewModel> viewModelProvider;

  public OvenDetailEventFragment_MembersInjector(
      Provider<OvenDetailEventFragmentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<OvenDetailEventFragment> create(
      Provider<OvenDetailEventFragmentViewModel> viewModelProvider) {
    return new OvenDetailEventFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(OvenDetailEventFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      OvenDetailEventFragment instance, OvenDetailEventFragmentViewModel viewModel) {
    // Direct assignment requires viewModel to be non-private and in this package.
    instance.viewModel = viewModel;
  }
}
