/*
 * Creates NorroTiaUnsubscriptionDialogFragmentViewModel instances from seven providers, which are
 * held in the constructor's parameter order. Each get() call reads every provider again and builds
 * a new view model, so nothing is cached here. The static methods let callers build a view model
 * from providers, wrap providers in a factory, or pass plain values straight to the view model's
 * constructor.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import works.jubilee.timetree.domain.UnsubscribeNorroTia;
import works.jubilee.timetree.repository.norrotia.NorroTiaRepository;
import works.jubilee.timetree.repository.norrotia.NorroTiaStatus;

public final class NorroTiaUnsubscriptionDialogFragmentViewModel_Factory
    implements Factory<NorroTiaUnsubscriptionDialogFragmentViewModel> {

    /**
     * Each provider supplies one constructor argument. The order of these providers is the order
     * used throughout this class.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Long> norroTiaIdProvider;
    private final Provider<Boolean> isManagerProvider;
    private final Provider<NorroTiaStatus> statusProvider;
    private final Provider<UnsubscribeNorroTia> unsubscribeNorroTiaProvider;
    private final Provider<NorroTiaRepository> norroTiaRepositoryProvider;
    private final Provider<NorroTiaUnsubscriptionDialogFragmentViewModel.Callback> callbackProvider;

    public NorroTiaUnsubscriptionDialogFragmentViewModel_Factory(
        Provider<Context> contextProvider,
        Provider<Long> norroTiaIdProvider,
        Provider<Boolean> isManagerProvider,
        Provider<NorroTiaStatus> statusProvider,
        Provider<UnsubscribeNorroTia> unsubscribeNorroTiaProvider,
        Provider<NorroTiaRepository> norroTiaRepositoryProvider,
        Provider<NorroTiaUnsubscriptionDialogFragmentViewModel.Callback> callbackProvider) {
        this.contextProvider = contextProvider;
        this.norroTiaIdProvider = norroTiaIdProvider;
        this.isManagerProvider = isManagerProvider;
        this.statusProvider = statusProvider;
        this.unsubscribeNorroTiaProvider = unsubscribeNorroTiaProvider;
        this.norroTiaRepositoryProvider = norroTiaRepositoryProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public NorroTiaUnsubscriptionDialogFragmentViewModel get() {
        // Delegates to the static builder, so get() and provideInstance() share one construction
        // path.
        return provideInstance(
            contextProvider,
            norroTiaIdProvider,
            isManagerProvider,
            statusProvider,
            unsubscribeNorroTiaProvider,
            norroTiaRepositoryProvider,
            callbackProvider);
    }

    public static NorroTiaUnsubscriptionDialogFragmentViewModel provideInstance(
        Provider<Context> contextProvider,
        Provider<Long> norroTiaIdProvider,
        Provider<Boolean> isManagerProvider,
        Provider<NorroTiaStatus> statusProvider,
        Provider<UnsubscribeNorroTia> unsubscribeNorroTiaProvider,
        Provider<NorroTiaRepository> norroTiaRepositoryProvider,
        Provider<NorroTiaUnsubscriptionDialogFragmentViewModel.Callback> callbackProvider) {
        // The Long and Boolean values are unboxed into the constructor's long and boolean
        // parameters. A provider returning null therefore throws NullPointerException before the
        // view model exists.
        return new NorroTiaUnsubscriptionDialogFragmentViewModel(
            contextProvider.get(),
            norroTiaIdProvider.get(),
            isManagerProvider.get(),
            statusProvider.get(),
            unsubscribeNorroTiaProvider.get(),
            norroTiaRepositoryProvider.get(),
            callbackProvider.get());
    }

    /**
     * Only stores the providers; no provider is read until get() is called.
     */
    public static NorroTiaUnsubscriptionDialogFragmentViewModel_Factory create(
        Provider<Context> contextProvider,
        Provider<Long> norroTiaIdProvider,
        Provider<Boolean> isManagerProvider,
        Provider<NorroTiaStatus> statusProvider,
        Provider<UnsubscribeNorroTia> unsubscribeNorroTiaProvider,
        Provider<NorroTiaRepository> norroTiaRepositoryProvider,
        Provider<NorroTiaUnsubscriptionDialogFragmentViewModel.Callback> callbackProvider) {
        return new NorroTiaUnsubscriptionDialogFragmentViewModel_Factory(
            contextProvider,
            norroTiaIdProvider,
            isManagerProvider,
            statusProvider,
            unsubscribeNorroTiaProvider,
            norroTiaRepositoryProvider,
            callbackProvider);
    }

    /**
     * Skips the providers and passes already resolved values, in the same order the constructor
     * expects.
     */
    public static NorroTiaUnsubscriptionDialogFragmentViewModel newNorroTiaUnsubscriptionDialogFragmentViewModel(
        Context context,
        long norroTiaId,
        boolean isManager,
        NorroTiaStatus status,
        UnsubscribeNorroTia unsubscribeNorroTia,
        NorroTiaRepository norroTiaRepository,
        NorroTiaUnsubscriptionDialogFragmentViewModel.Callback callback) {
        return new NorroTiaUnsubscriptionDialogFragmentViewModel(
            context,
            norroTiaId,
            isManager,
            status,
            unsubscribeNorroTia,
            norroTiaRepository,
            callback);
    }
}
