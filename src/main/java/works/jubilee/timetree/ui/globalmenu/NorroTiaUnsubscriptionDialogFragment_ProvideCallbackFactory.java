/*
 * Supplies the view model's Callback by passing the fragment to the fragment class's static
 * provideCallback method. get() goes through provideInstance(), which obtains the fragment from
 * its provider on each call. The result is null-checked, so an absent callback fails here with a
 * message rather than later inside the view model.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaUnsubscriptionDialogFragment_ProvideCallbackFactory
    implements Factory<NorroTiaUnsubscriptionDialogFragmentViewModel.Callback> {

    private final Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider;

    public NorroTiaUnsubscriptionDialogFragment_ProvideCallbackFactory(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public NorroTiaUnsubscriptionDialogFragmentViewModel.Callback get() {
        return provideInstance(fragmentProvider);
    }

    public static NorroTiaUnsubscriptionDialogFragmentViewModel.Callback provideInstance(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        // Asks the provider for the fragment on every call, so the callback reflects whichever
        // fragment the provider supplies at that moment.
        return proxyProvideCallback(fragmentProvider.get());
    }

    public static NorroTiaUnsubscriptionDialogFragment_ProvideCallbackFactory create(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        return new NorroTiaUnsubscriptionDialogFragment_ProvideCallbackFactory(fragmentProvider);
    }

    public static NorroTiaUnsubscriptionDialogFragmentViewModel.Callback proxyProvideCallback(
            NorroTiaUnsubscriptionDialogFragment fragment) {
        // Throws NullPointerException with this message when provideCallback returns null.
        return Preconditions.checkNotNull(
                NorroTiaUnsubscriptionDialogFragment.provideCallback(fragment),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
