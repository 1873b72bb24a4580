/*
 * Supplies the NorroTiaStatus for the view model by passing the fragment to the fragment class's
 * static provideStatus method. Each get() obtains the fragment from its provider and calls that
 * method again. A null result is rejected immediately, which keeps the view model's status
 * switches from receiving null.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;

public final class NorroTiaUnsubscriptionDialogFragment_ProvideStatusFactory
    implements Factory<NorroTiaStatus> {
    private final Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider;

    public NorroTiaUnsubscriptionDialogFragment_ProvideStatusFactory(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public NorroTiaStatus get() {
        return provideInstance(fragmentProvider);
    }

    public static NorroTiaStatus provideInstance(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        // The fragment is fetched per call and nothing is cached, so each request for the status
        // reads it from the fragment again.
        return proxyProvideStatus(fragmentProvider.get());
    }

    public static NorroTiaUnsubscriptionDialogFragment_ProvideStatusFactory create(
        Provider<NorroTiaUnsubscriptionDialogFragment> fragmentProvider) {
        return new NorroTiaUnsubscriptionDialogFragment_ProvideStatusFactory(fragmentProvider);
    }

    public static NorroTiaStatus proxyProvideStatus(
            NorroTiaUnsubscriptionDialogFragment fragment) {
        // Fails with NullPointerException and this message when provideStatus returns null.
        return Preconditions.checkNotNull(
                NorroTiaUnsubscriptionDialogFragment.provideStatus(fragment),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
