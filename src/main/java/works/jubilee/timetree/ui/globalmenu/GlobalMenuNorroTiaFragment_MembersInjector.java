/*
 * Injects the fragment's viewModel field from a provider. injectMembers asks the provider each
 * time it runs and assigns the field directly, which is why the field is not private.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalMenuNorroTiaFragment_MembersInjector implements MembersInjector<GlobalMenuNorroTiaFragment> {
  private final Provider<GlobalMenuNorroTiaFragmentViewModel> viewModelProvider;

  public GlobalMenuNorroTiaFragment_MembersInjector(
      Provider<GlobalMenuNorroTiaFragmentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<GlobalMenuNorroTiaFragment> create(
      Provider<GlobalMenuNorroTiaFragmentViewModel> viewModelProvider) {
    return new GlobalMenuNorroTiaFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(GlobalMenuNorroTiaFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(GlobalMenuNorroTiaFragment instance,
      GlobalMenuNorroTiaFragmentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
