/*
 * Puts an ImageMultipleSelectViewModel into the viewModel field of an ImageMultipleSelectFragment
 * for Dagger. injectMembers takes a value from the provider and hands it to the static
 * injectViewModel, which assigns the field directly. That field therefore has to stay visible
 * within this package.
 */
package works.jubilee.timetree.ui.imageselect;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMultipleSelectFragment_MembersInjector implements MembersInjector<ImageMultipleSelectFragment> {
  private final Provider<ImageMultipleSelectViewModel> viewModelProvider;

  public ImageMultipleSelectFragment_MembersInjector(
      Provider<ImageMultipleSelectViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ImageMultipleSelectFragment> create(
      Provider<ImageMultipleSelectViewModel> viewModelProvider) {
    return new ImageMultipleSelectFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ImageMultipleSelectFragment instance) {
    // The provider is asked again on each injection, so whether the fragment gets a shared or a
    // new view model depends on how that provider is bound.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ImageMultipleSelectFragment instance,
      ImageMultipleSelectViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
