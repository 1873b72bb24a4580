package app.experiments

import app.experiment.AlbumForEventLinkExperiment
import app.experiment.ExperimentRegistry
import app.experiment.PublicEventsSharedCalendarExperiment
import app.experiment.RakutenBannerExperiment
import app.experiment.RedesignRecurrencesExperiment
import app.experiment.SampleExperiment
import app.experiment.TokubaiExperiment
import dagger.Module
import dagger.Provides

/**
 * The experiments that ExperimentRegistry knows, one per id.
 */
@Module
class ExperimentsModule {

    @Provides
    fun provideExperiments(
        sampleExperiment: SampleExperiment,
        shouldShowPublicEventsInSharedCalendarDaily: PublicEventsSharedCalendarExperiment,
        shouldShowRakutenBannerInsteadOfRecommendsBanner: RakutenBannerExperiment,
        redesignRecurrencesExperiment: RedesignRecurrencesExperiment,
        shouldShowTokubaiUiFeatureFlag: TokubaiExperiment,
        albumForEventLinkFeatureFlag: AlbumForEventLinkExperiment,
    ): Set<@JvmSuppressWildcards ExperimentRegistry.Experiment<*>> = setOf(
        sampleExperiment,
        shouldShowPublicEventsInSharedCalendarDaily,
        shouldShowRakutenBannerInsteadOfRecommendsBanner,
        redesignRecurrencesExperiment,
        shouldShowTokubaiUiFeatureFlag,
        albumForEventLinkFeatureFlag,
    )
}
