/*
 * Sets the viewModel field of a NorroTiaManagerListFragment. injectMembers takes one view model
 * from the provider on each call and passes it to the static injectViewModel. injectViewModel
 * writes the field directly, and the fragment's onCreate relies on that before onCreateView binds
 * the view model.
 */
package works.jubilee.timetree.ui.publiccalendarmanagerlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaManagerListFragment_MembersInjector
    implements MembersInjector<NorroTiaManagerListFragment> {
  private final Provider<NorroTiaManagerListFragmentViewModel> viewModelProvider;

  public NorroTiaManagerListFragment_MembersInjector(
      Provider<NorroTiaManagerListFragmentViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NorroTiaManagerListFragment> create(
      Provider<NorroTiaManagerListFragmentViewModel> viewModelProvider) {
    return new NorroTiaManagerListFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NorroTiaManagerListFragment instance) {
    // Calls the provider once per injection, so injecting the same fragment twice can assign a
    // different view model.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(
      NorroTiaManagerListFragment instance,
      NorroTiaManagerListFragmentViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
