/*
 * Dagger members injector that fills TodayEventsDialogFragment's package-private viewModel field
 * from a provider. injectMembers fetches one value and hands it to the static injectViewModel,
 * which only assigns the field.
 */
package works.jubilee.timetree.ui.feed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TodayEventsDialogFragment_MembersInjector implements MembersInjector<TodayEventsDialogFragment> {
    private final Provider<TodayEventsDialogFragmentViewModel> viewModelProvider;

    public TodayEventsDialogFragment_MembersInjector(Provider<TodayEventsDialogFragmentViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<TodayEventsDialogFragment> create(Provider<TodayEventsDialogFragmentViewModel> viewModelProvider) {
        return new TodayEventsDialogFragment_MembersInjector(viewModelProvider);
    }

    @Override
    public void injectMembers(TodayEventsDialogFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(TodayEventsDialogFragment instance, TodayEventsDialogFragmentViewModel viewModel) {
        // This is a direct field write, so the fragment's viewModel field must stay non-private
        // and in this package.
        instance.viewModel = viewModel;
    }
}
