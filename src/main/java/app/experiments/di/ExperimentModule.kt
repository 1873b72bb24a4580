/*
 * Dagger module that builds the single set of experiment objects the app registers. For each of
 * seven experiments it injects both a regular and a debuggable implementation, then places exactly
 * one of them in the set, chosen by BuildSettings.isDebug. Because both variants are method
 * parameters, Dagger constructs both whichever one is chosen.
 */
package app.experiments.di

import dagger.Module
import dagger.Provides

import app.buildconfig.BuildSettings
import javax.inject.Singleton
import works.jubilee.timetree.experimentalfeatures.ConsentDialogCreateNewNorroTiaExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableConsentDialogCreateNewNorroTiaExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableNorroTiaOnboardingExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableSyveMexExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableReactionNewEmojiExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableRecommendedPublicCalendarsExperiment
import works.jubilee.timetree.experimentalfeatures.DebuggableSampleExperiment
import works.jubilee.timetree.experimentalfeatures.ExperimentProxy
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry
import works.jubilee.timetree.experimentalfeatures.NorroTiaOnboardingExperiment
import works.jubilee.timetree.experimentalfeatures.SyveMexExperiment
import works.jubilee.timetree.experimentalfeatures.PublicEventsInSharedCalendarDailyExperiment
import works.jubilee.timetree.experimentalfeatures.RecommendedPublicCalendarsExperiment
import works.jubilee.timetree.experimentalfeatures.ReactionNewEmojiExperiment
import works.jubilee.timetree.experimentalfeatures.SampleExperiment

@Module
class ExperimentModule {
    @Singleton
    @Provides
    fun provideExperiments(
        buildConfigFields: BuildSettings,
        sampleExperiment: SampleExperiment,
        debuggableSampleExperiment: DebuggableSampleExperiment,
        recommendedPublicCalendarsExperiment: RecommendedPublicCalendarsExperiment,
        debuggableRecommendedPublicCalendarsExperiment: DebuggableRecommendedPublicCalendarsExperiment,
        norroTiaOnboardingExperiment: NorroTiaOnboardingExperiment,
        debuggableNorroTiaOnboardingExperiment: DebuggableNorroTiaOnboardingExperiment,
        reactionNewEmojiExperiment: ReactionNewEmojiExperiment,
        debuggableReactionNewEmojiExperiment: DebuggableReactionNewEmojiExperiment,
        shouldShowPublicEventsInSharedCalendarDaily: PublicEventsInSharedCalendarDailyExperiment,
        debuggableShouldShowPublicEventsInSharedCalendarDaily: ExperimentProxy,
        syveMexFeatureFlag: SyveMexExperiment,
        debuggableSyveMexFeatureFlag: DebuggableSyveMexExperiment,
        consentDialogCreateNewNorroTiaFeatureFlag: ConsentDialogCreateNewNorroTiaExperiment,
        debuggableShouldShowConsentDialogCreateNewNorroTia: DebuggableConsentDialogCreateNewNorroTiaExperiment,
    ): Set<@JvmSuppressWildcards ExperimentRegistry.Experiment<*>> = setOf(
        if (buildConfigFields.isDebug) debuggableSampleExperiment else sampleExperiment,
        if (buildConfigFields.isDebug) debuggableRecommendedPublicCalendarsExperiment else recommendedPublicCalendarsExperiment,
        if (buildConfigFields.isDebug) debuggableNorroTiaOnboardingExperiment else norroTiaOnboardingExperiment,
        if (buildConfigFields.isDebug) debuggableReactionNewEmojiExperiment else reactionNewEmojiExperiment,
        if (buildConfigFields.isDebug) debuggableShouldShowPublicEventsInSharedCalendarDaily else shouldShowPublicEventsInSharedCalendarDaily,
        if (buildConfigFields.isDebug) debuggableSyveMexFeatureFlag else syveMexFeatureFlag,
        if (buildConfigFields.isDebug) debuggableShouldShowConsentDialogCreateNewNorroTia else consentDialogCreateNewNorroTiaFeatureFlag,
    )
}
