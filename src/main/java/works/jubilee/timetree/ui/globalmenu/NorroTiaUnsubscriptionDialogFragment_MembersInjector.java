/*
 * Injects the dialog fragment's viewModel field. injectMembers() fetches a view model from the
 * provider and assigns it through the static injectViewModel(), which callers can also use to set
 * a known instance directly.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NorroTiaUnsubscriptionDialogFragment_MembersInjector
    implements MembersInjector<NorroTiaUnsubscriptionDialogFragment> {

    private final Provider<NorroTiaUnsubscriptionDialogFragmentViewModel> viewModelProvider;

    public NorroTiaUnsubscriptionDialogFragment_MembersInjector(
        Provider<NorroTiaUnsubscriptionDialogFragmentViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<NorroTiaUnsubscriptionDialogFragment> create(
        Provider<NorroTiaUnsubscriptionDialogFragmentViewModel> viewModelProvider) {
        return new NorroTiaUnsubscriptionDialogFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(NorroTiaUnsubscriptionDialogFragment instance) {
        // Calls the provider on every injection, so injecting twice can assign a different view
        // model.
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(NorroTiaUnsubscriptionDialogFragment instance,
                                        NorroTiaUnsubscriptionDialogFragmentViewModel viewModel) {
        // Writes the field directly, so the fragment's viewModel must be visible within this
        // package.
        instance.viewModel = viewModel;
    }
}
