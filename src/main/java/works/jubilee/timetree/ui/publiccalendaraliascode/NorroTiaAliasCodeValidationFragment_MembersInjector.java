/*
 * Fills the viewModel field of a NorroTiaAliasCodeValidationFragment from the held provider.
 * injectMembers asks the provider on every call and passes the result to the static
 * injectViewModel, which writes the field directly, so that field must stay reachable from this
 * package.
 */
package works.jubilee.timetree.ui.publiccalendaraliascode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaAliasCodeValidationFragment_MembersInjector
    implements MembersInjector<NorroTiaAliasCodeValidationFragment> {
  private final Provider<NorroTiaAliasCodeValidationViewModel> viewModelProvider;

  public NorroTiaAliasCodeValidationFragment_MembersInjector(
      Provider<NorroTiaAliasCodeValidationViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NorroTiaAliasCodeValidationFragment> create(
      Provider<NorroTiaAliasCodeValidationViewModel> viewModelProvider) {
    return new NorroTiaAliasCodeValidationFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NorroTiaAliasCodeValidationFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Static so that a caller already holding a view model can set it without a provider; any
   * earlier value is overwritten.
   */
  public static void injectViewModel(
      NorroTiaAliasCodeValidationFragment instance,
      NorroTiaAliasCodeValidationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
