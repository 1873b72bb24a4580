/*
 * Supplies NorroTiaWarningActivityModel.Callback by calling provideCallback$app_release on a
 * stored activity instance that acts as the module. The activity to pass in comes from a separate
 * provider. The module is fixed at construction, while the activity argument is fetched again on
 * each get(). A null result is rejected with an exception.
 */
package works.jubilee.timetree.ui.globalmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaWarningActivity_ProvideCallback$app_releaseFactory
    implements Factory<NorroTiaWarningActivityModel.Callback> {

    /**
     * The object whose instance method builds the callback. It is held directly rather than
     * through a provider.
     */
    private final NorroTiaWarningActivity module;
    /**
     * Source of the activity passed as the argument. It is read on each request, not at
     * construction.
     */
    private final Provider<NorroTiaWarningActivity> activityProvider;

    public NorroTiaWarningActivity_ProvideCallback$app_releaseFactory(
        NorroTiaWarningActivity module,
        Provider<NorroTiaWarningActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public NorroTiaWarningActivityModel.Callback get() {
        return provideInstance(module, activityProvider);
    }

    public static NorroTiaWarningActivityModel.Callback provideInstance(
        NorroTiaWarningActivity module,
        Provider<NorroTiaWarningActivity> activityProvider) {
        // Reads the activity provider now and hands both objects to the null-checking call below.
        return proxyProvideCallback$app_release(module, activityProvider.get());
    }

    public static NorroTiaWarningActivity_ProvideCallback$app_releaseFactory create(
        NorroTiaWarningActivity module,
        Provider<NorroTiaWarningActivity> activityProvider) {
        return new NorroTiaWarningActivity_ProvideCallback$app_releaseFactory(module, activityProvider);
    }

    public static NorroTiaWarningActivityModel.Callback proxyProvideCallback$app_release(
            NorroTiaWarningActivity module,
            NorroTiaWarningActivity activity) {
        // The module and the argument can be the same activity or two different ones; the call
        // treats them as separate values. A null return throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(module.provideCallback$app_release(activity),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
