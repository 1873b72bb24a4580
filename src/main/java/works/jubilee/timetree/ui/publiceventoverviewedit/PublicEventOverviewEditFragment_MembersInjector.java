/*
 * Fills the fragment's viewModel field during dependency injection. injectMembers draws a value
 * from the provider on every call and passes it to the static injectViewModel, which writes the
 * field directly, so that field cannot be private. create wraps a provider in a new injector.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicEventOverviewEditFragment_MembersInjector implements MembersInjector<PublicEventOverviewEditFragment> {
  private final Provider<PublicEventOverViewEditViewModel> viewModelProvider;

  public PublicEventOverviewEditFragment_MembersInjector(Provider<PublicEventOverViewEditViewModel> viewModelProvider) {  
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicEventOverviewEditFragment> create(Provider<PublicEventOverViewEditViewModel> viewModelProvider) {
    return new PublicEventOverviewEditFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicEventOverviewEditFragment instance) {  
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PublicEventOverviewEditFragment instance, PublicEventOverViewEditViewModel viewModel) {  
    instance.viewModel = viewModel;
  }
}
