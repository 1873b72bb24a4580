/*
 * Fills LocationPickerFragment's viewModel field from a provider. injectMembers asks the provider
 * for one instance on each call and assigns it straight to the package-visible field. That field
 * therefore cannot be private.
 */
package works.jubilee.timetree.ui.locationpicker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPickerFragment_MembersInjector implements MembersInjector<LocationPickerFragment> {
    private final Provider<LocationPickerViewModel> viewModelProvider;

    public LocationPickerFragment_MembersInjector(Provider<LocationPickerViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<LocationPickerFragment> create(Provider<LocationPickerViewModel> viewModelProvider) {
        return new LocationPickerFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(LocationPickerFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(LocationPickerFragment instance, LocationPickerViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
