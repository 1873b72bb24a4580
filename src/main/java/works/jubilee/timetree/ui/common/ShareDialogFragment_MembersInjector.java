/*
 * Sets ShareDialogFragment's viewModel field. injectMembers takes a fresh view model from the
 * provider and passes it to injectViewModel, which writes the field directly.
 */
package works.jubilee.timetree.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDialogFragment_MembersInjector implements MembersInjector<ShareDialogFragment> {
  private final Provider<ShareDialogViewModel> viewModelProvider;

  public ShareDialogFragment_MembersInjector(Provider<ShareDialogViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ShareDialogFragment> create(
      Provider<ShareDialogViewModel> viewModelProvider) {
    return new ShareDialogFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ShareDialogFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the package-private field and can also be called on its own with a view model that is
   * already built.
   */
  public static void injectViewModel(ShareDialogFragment instance,
      ShareDialogViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
