/*
 * Fills NorroTiaSearchWarningActivity's viewModel field from a provider of
 * NorroTiaSearchWarningViewModel. injectMembers requests one instance per call and assigns it
 * directly, so the activity's field must be visible within this package. create and the
 * constructor only wrap the provider.
 */
package works.jubilee.timetree.ui.norrotia;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaSearchWarningActivity_MembersInjector implements MembersInjector<NorroTiaSearchWarningActivity> {
    private final Provider<NorroTiaSearchWarningViewModel> viewModelProvider;

    public NorroTiaSearchWarningActivity_MembersInjector(Provider<NorroTiaSearchWarningViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NorroTiaSearchWarningActivity> create(Provider<NorroTiaSearchWarningViewModel> viewModelProvider) {
        return new NorroTiaSearchWarningActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NorroTiaSearchWarningActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(NorroTiaSearchWarningActivity instance, NorroTiaSearchWarningViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
