/*
 * Injects NorroTiaWarningActivity's viewModel field with a NorroTiaWarningActivityModel taken from
 * a provider. The static injectViewModel() performs the assignment, and it is also used by
 * injectMembers().
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaWarningActivity_MembersInjector
    implements MembersInjector<NorroTiaWarningActivity> {

    private final Provider<NorroTiaWarningActivityModel> viewModelProvider;

    public NorroTiaWarningActivity_MembersInjector(
        Provider<NorroTiaWarningActivityModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NorroTiaWarningActivity> create(
        Provider<NorroTiaWarningActivityModel> viewModelProvider) {
        return new NorroTiaWarningActivity_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NorroTiaWarningActivity instance) {
        // A new provider call happens on each injection; repeated injection may replace the model.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(NorroTiaWarningActivity instance,
                                        NorroTiaWarningActivityModel viewModel) {
        // A direct field write from this class, which requires the activity's viewModel field to
        // be reachable within this package.
        instance.viewModel = viewModel;
    }
}
