/*
 * Dagger-style factory that hands out the home headline content-ad view provider. get() delegates
 * to the static helper, which calls the module method each time and wraps the result in a null
 * check.
 */
package works.jubilee.timetree.di.feature.home;

import ln.Factory;
import androidx.core.util.Preconditions;

import works.jubilee.timetree.features.home.presentation.AdsHeadlineItem;

/**
 * Supplies the content-ad view provider from HomeZalsaRaModule. The module method takes no
 * inputs, so this factory holds no providers.
 */
public final class HomeHeadlineContentAdViewFactory implements Factory<AdsHeadlineItem.ContentAd.AdViewProvider> {
    private final HomeZalsaRaModule module;

    public HomeHeadlineContentAdViewFactory(HomeZalsaRaModule homeZalsaRaModule) {
        this.module = homeZalsaRaModule;
    }

    public static HomeHeadlineContentAdViewFactory create(HomeZalsaRaModule module) {
        return new HomeHeadlineContentAdViewFactory(module);
    }

    /**
     * Static so generated components can call it without a factory instance; a null return from
     * the module fails here with an exception.
     */
    public static AdsHeadlineItem.ContentAd.AdViewProvider providesHomeHeadlineContentAdViewProvider(HomeZalsaRaModule instance) {
        return Preconditions.checkNotNull(instance.providesHomeHeadlineContentAdViewProvider(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override // javax.inject.Provider
    public AdsHeadlineItem.ContentAd.AdViewProvider get() {
        // Calls the module again on each call, so whether callers share one provider depends on
        // what the module returns.
        return providesHomeHeadlineContentAdViewProvider(this.module);
    }
}
