/*
 * Fills the fragment's viewModel field from a provider: create wraps the provider, and
 * injectMembers asks it for a view model on every call and writes that into the field. The field
 * is package-visible, which lets injectViewModel assign it directly from this class.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicEventDateSelectDialogFragment_MembersInjector implements MembersInjector<PublicEventDateSelectDialogFragment> {
  private final Provider<PublicEventDateSelectDialogViewModel> viewModelProvider;

  public PublicEventDateSelectDialogFragment_MembersInjector(
      Provider<PublicEventDateSelectDialogViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicEventDateSelectDialogFragment> create(
      Provider<PublicEventDateSelectDialogViewModel> viewModelProvider) {
    return new PublicEventDateSelectDialogFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicEventDateSelectDialogFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PublicEventDateSelectDialogFragment instance,
      PublicEventDateSelectDialogViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
