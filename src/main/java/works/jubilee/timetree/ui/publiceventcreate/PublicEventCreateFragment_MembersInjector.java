/*
 * Dagger members injector that fills the viewModel field of a PublicEventCreateFragment. On each
 * call, injectMembers asks the provider for a view model and hands it to the static
 * injectViewModel. injectViewModel can also be called directly to set the field without a
 * provider.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicEventCreateFragment_MembersInjector implements MembersInjector<PublicEventCreateFragment> {
  private final Provider<PublicEventCreateViewModel> viewModelProvider;

  public PublicEventCreateFragment_MembersInjector(Provider<PublicEventCreateViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicEventCreateFragment> create(Provider<PublicEventCreateViewModel> viewModelProvider) {
    return new PublicEventCreateFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicEventCreateFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PublicEventCreateFragment instance, PublicEventCreateViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
