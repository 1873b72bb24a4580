/*
 * Gives Dagger one set holding every experiment, so whatever injects the set of
 * ExperimentRegistry.Experiment receives all eight. Dagger builds each experiment and passes it in
 * as a parameter, and the method places them in one immutable set.
 */
package app.experiments

import app.experiment.AlbumForEventLinkExperiment
import app.experiment.ExperimentRegistry
import app.experiment.PublicEventsSharedCalendarExperiment
import app.experiment.RakutenBannerExperiment
import app.experiment.RakutenCalendarOnboardingExperiment
import app.experiment.RedesignRecurrencesExperiment
import app.experiment.SampleExperiment
import app.experiment.SampleVariantExperiment2
import app.experiment.TokubaiExperiment
import dagger.Module
import dagger.Provides

/**
 * The experiments that ExperimentRegistry knows, one per id.
 */
@Module
class ExperimentsModule {

    /**
     * JvmSuppressWildcards keeps the generated Java type as Set<Experiment<?>>. Without it the
     * type becomes Set<? extends Experiment<?>>, which would not match the injection site. A new
     * experiment needs both a parameter and a set entry. Equal instances collapse into one entry.
     */
    @Provides
    fun provideExperiments(
        sampleExperiment: SampleExperiment,
        sampleVariantExperiment: SampleVariantExperiment2,
        shouldShowPublicEventsInSharedCalendarDaily: PublicEventsSharedCalendarExperiment,
        shouldShowRakutenBannerInsteadOfRecommendsBanner: RakutenBannerExperiment,
        rakutenOnboardingExperiment: RakutenCalendarOnboardingExperiment,
        redesignRecurrencesExperiment: RedesignRecurrencesExperiment,
        shouldShowTokubaiUiFeatureFlag: TokubaiExperiment,
        albumForEventLinkFeatureFlag: AlbumForEventLinkExperiment,
    ): Set<@JvmSuppressWildcards ExperimentRegistry.Experiment<*>> = setOf(
        sampleExperiment,
        sampleVariantExperiment,
        shouldShowPublicEventsInSharedCalendarDaily,
        shouldShowRakutenBannerInsteadOfRecommendsBanner,
        rakutenOnboardingExperiment,
        redesignRecurrencesExperiment,
        shouldShowTokubaiUiFeatureFlag,
        albumForEventLinkFeatureFlag,
    )
}
