/*
 * Supplies NorroTiaSearchWarningViewModel.Callback by calling provideCallback$app_release on a
 * NorroTiaSearchWarningActivity held as the module. The activity passed as the argument comes from
 * activityProvider, which is asked again on every get. A null callback is not allowed through:
 * Preconditions.checkNotNull throws a NullPointerException with the given message.
 */
package works.jubilee.timetree.ui.norrotia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NorroTiaSearchWarningActivity_ProvideCallback$app_releaseFactory implements Factory<NorroTiaSearchWarningViewModel.Callback> {
    /**
     * Object whose provideCallback$app_release method is invoked; it need not be the same instance
     * the provider returns.
     */
    private final NorroTiaSearchWarningActivity module;
    private final Provider<NorroTiaSearchWarningActivity> activityProvider;

    public NorroTiaSearchWarningActivity_ProvideCallback$app_releaseFactory(NorroTiaSearchWarningActivity module, Provider<NorroTiaSearchWarningActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public NorroTiaSearchWarningViewModel.Callback get() {
        return provideInstance(module, activityProvider);
    }

    public static NorroTiaSearchWarningViewModel.Callback provideInstance(NorroTiaSearchWarningActivity module, Provider<NorroTiaSearchWarningActivity> activityProvider) {
        return proxyProvideCallback$app_release(module, activityProvider.get());
    }

    public static NorroTiaSearchWarningActivity_ProvideCallback$app_releaseFactory create(NorroTiaSearchWarningActivity module, Provider<NorroTiaSearchWarningActivity> activityProvider) {
        return new NorroTiaSearchWarningActivity_ProvideCallback$app_releaseFactory(module, activityProvider);
    }

    public static NorroTiaSearchWarningViewModel.Callback proxyProvideCallback$app_release(NorroTiaSearchWarningActivity instance, NorroTiaSearchWarningActivity activity) {
        return Preconditions.checkNotNull(instance.provideCallback$app_release(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
