/*
 * Fills the fragment's @Inject viewModel field. injectMembers takes a view model from the provider
 * and assigns it through the static injectViewModel. That works because the field is
 * package-private and this class shares its package.
 */
package works.jubilee.timetree.ui.calendarcreate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateCalendarFragment_MembersInjector implements MembersInjector<CreateCalendarFragment> {
  private final Provider<CreateCalendarViewModel> viewModelProvider;

  public CreateCalendarFragment_MembersInjector(Provider<CreateCalendarViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CreateCalendarFragment> create(Provider<CreateCalendarViewModel> viewModelProvider) {
    return new CreateCalendarFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CreateCalendarFragment instance) {
    // The provider is asked on each injection, so injecting twice fetches a view model again.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CreateCalendarFragment instance, CreateCalendarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
