/*
 * Sets the viewModel field of a NorroTiaCreateFragment from a provider. injectMembers takes one
 * NorroTiaCreateViewModel per call and passes it to injectViewModel, which assigns the field
 * without checks, so a null from the provider is stored as is.
 */
package works.jubilee.timetree.ui.publiccalendarcreate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaCreateFragment_MembersInjector implements MembersInjector<NorroTiaCreateFragment> {
  private final Provider<NorroTiaCreateViewModel> viewModelProvider;

  public NorroTiaCreateFragment_MembersInjector(Provider<NorroTiaCreateViewModel> viewModelProvider) {  
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NorroTiaCreateFragment> create(Provider<NorroTiaCreateViewModel> viewModelProvider) {  
    return new NorroTiaCreateFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NorroTiaCreateFragment instance) {  
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(NorroTiaCreateFragment instance, NorroTiaCreateViewModel viewModel) {  
    instance.viewModel = viewModel;
  }
}
