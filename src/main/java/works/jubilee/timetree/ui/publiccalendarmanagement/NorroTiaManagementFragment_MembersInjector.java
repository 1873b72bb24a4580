/*
 * Sets a NorroTiaManagementFragment's viewModel field from a provider. injectMembers asks
 * viewModelProvider for one view model on each call and passes it to the static injectViewModel. A
 * caller that already holds a view model can call injectViewModel directly. It writes the field as
 * given, with no null check.
 */
package works.jubilee.timetree.ui.publiccalendarmanagement;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaManagementFragment_MembersInjector
    implements MembersInjector<NorroTiaManagementFragment> {
  private final Provider<NorroTiaManagementViewModel> viewModelProvider;

  public NorroTiaManagementFragment_MembersInjector(
      Provider<NorroTiaManagementViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NorroTiaManagementFragment> create(
      Provider<NorroTiaManagementViewModel> viewModelProvider) {
    return new NorroTiaManagementFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NorroTiaManagementFragment instance) {
    // Calls the provider once per injection, so injecting the same fragment twice can assign a
    // different view model instance.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      NorroTiaManagementFragment instance,
      NorroTiaManagementViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
