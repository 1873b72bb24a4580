/*
 * Builds the set of experiments by calling the module's provideExperiments method, and exposes it
 * through Dagger's Factory interface. The constructor or create stores one module and fifteen
 * providers; each call to get() asks every provider for a value in a fixed order and passes them
 * all to the static provideExperiments. That method forwards the values to the module and rejects
 * a null result. The class keeps no cache and no state beyond its final fields, so every get()
 * rebuilds the set from fresh provider calls.
 */
package app.experiments.di;

import java.util.Set;

import javax.inject.Provider;

import app.buildconfig.BuildSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import works.jubilee.timetree.experimentalfeatures.ConsentDialogCreateNewNorroTiaExperiment;
import works.jubilee.timetree.experimentalfeatures.DebuggableConsentDialogCreateNewNorroTiaExperiment;
import works.jubilee.timetree.experimentalfeatures.DebuggableNorroTiaOnboardingExperiment;
import works.jubilee.timetree.experimentalfeatures.DebuggableSyveMexExperiment;
import works.jubilee.timetree.experimentalfeatures.DebuggableReactionNewEmojiExperiment;
import works.jubilee.timetree.experimentalfeatures.DebuggableRecommendedPublicCalendarsExperiment;
import works.jubilee.timetree.experimentalfeatures.ExperimentProxy;
import works.jubilee.timetree.experimentalfeatures.ExperimentRegistry;
import works.jubilee.timetree.experimentalfeatures.NorroTiaOnboardingExperiment;
import works.jubilee.timetree.experimentalfeatures.SyveMexExperiment;
import works.jubilee.timetree.experimentalfeatures.PublicEventsInSharedCalendarDailyExperiment;
import works.jubilee.timetree.experimentalfeatures.ReactionNewEmojiExperiment;
import works.jubilee.timetree.experimentalfeatures.RecommendedPublicCalendarsExperiment;
import works.jubilee.timetree.experimentalfeatures.SampleExperiment;
import works.jubilee.timetree.experimentalfeatures.SampleExperimentFeature;

/**
 * The type argument of Factory is the result of get(): a set of experiments whose value types are
 * left open by the wildcard, so entries of different experiment kinds can share one set.
 */
public final class ProvideExperimentsFactory implements Factory<Set<ExperimentRegistry.Experiment<?>>> {
  /**
   * Module instance whose provideExperiments method decides what goes into the set; this class
   * only gathers its arguments and checks that it returns a value.
   */
  private final ExperimentModule module;

  /**
   * Supplies the build settings that are passed first to the module, ahead of all experiment
   * arguments.
   */
  private final Provider<BuildSettings> buildConfigFieldsProvider;

  private final Provider<SampleExperiment> sampleExperimentProvider;

  /**
   * Typed as SampleExperimentFeature rather than a debuggable sample class; its value fills the
   * fourth argument slot of provideExperiments, after the sample experiment itself.
   */
  private final Provider<SampleExperimentFeature> debuggableSampleExperimentProvider;

  private final Provider<RecommendedPublicCalendarsExperiment> recommendedPublicCalendarsExperimentProvider;

  private final Provider<DebuggableRecommendedPublicCalendarsExperiment> debuggableRecommendedPublicCalendarsExperimentProvider;

  private final Provider<NorroTiaOnboardingExperiment> norroTiaOnboardingExperimentProvider;

  private final Provider<DebuggableNorroTiaOnboardingExperiment> debuggableNorroTiaOnboardingExperimentProvider;

  private final Provider<ReactionNewEmojiExperiment> reactionNewEmojiExperimentProvider;

  private final Provider<DebuggableReactionNewEmojiExperiment> debuggableReactionNewEmojiExperimentProvider;

  /**
   * From here on the field names use shouldShow or FeatureFlag wording, but each field is still
   * passed straight to the module like the ones above.
   */
  private final Provider<PublicEventsInSharedCalendarDailyExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider;

  /**
   * Declared with the general ExperimentProxy type, not a dedicated class; its value goes into the
   * slot right after the shared-calendar daily experiment.
   */
  private final Provider<ExperimentProxy> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider;

  private final Provider<SyveMexExperiment> syveMexFeatureFlagProvider;

  private final Provider<DebuggableSyveMexExperiment> debuggableSyveMexFeatureFlagProvider;

  private final Provider<ConsentDialogCreateNewNorroTiaExperiment> consentDialogCreateNewNorroTiaFeatureFlagProvider;

  private final Provider<DebuggableConsentDialogCreateNewNorroTiaExperiment> debuggableShouldShowConsentDialogCreateNewNorroTiaProvider;

  /**
   * Only stores its arguments and calls none of the providers, so no experiment object is created
   * until get() runs. Nothing here checks for null, so a null provider shows up only as a
   * NullPointerException in get().
   */
  public ProvideExperimentsFactory(ExperimentModule module,
      Provider<BuildSettings> buildConfigFieldsProvider,
      Provider<SampleExperiment> sampleExperimentProvider,
      Provider<SampleExperimentFeature> debuggableSampleExperimentProvider,
      Provider<RecommendedPublicCalendarsExperiment> recommendedPublicCalendarsExperimentProvider,
      Provider<DebuggableRecommendedPublicCalendarsExperiment> debuggableRecommendedPublicCalendarsExperimentProvider,
      Provider<NorroTiaOnboardingExperiment> norroTiaOnboardingExperimentProvider,
      Provider<DebuggableNorroTiaOnboardingExperiment> debuggableNorroTiaOnboardingExperimentProvider,
      Provider<ReactionNewEmojiExperiment> reactionNewEmojiExperimentProvider,
      Provider<DebuggableReactionNewEmojiExperiment> debuggableReactionNewEmojiExperimentProvider,
      Provider<PublicEventsInSharedCalendarDailyExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider,
      Provider<ExperimentProxy> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider,
      Provider<SyveMexExperiment> syveMexFeatureFlagProvider,
      Provider<DebuggableSyveMexExperiment> debuggableSyveMexFeatureFlagProvider,
      Provider<ConsentDialogCreateNewNorroTiaExperiment> consentDialogCreateNewNorroTiaFeatureFlagProvider,
      Provider<DebuggableConsentDialogCreateNewNorroTiaExperiment> debuggableShouldShowConsentDialogCreateNewNorroTiaProvider) {
    // The assignments pair each parameter with the field of the same name; get() reads the fields
    // in its own order, which must match the parameter order of provideExperiments.
    this.module = module;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
    this.sampleExperimentProvider = sampleExperimentProvider;
    this.debuggableSampleExperimentProvider = debuggableSampleExperimentProvider;
    this.recommendedPublicCalendarsExperimentProvider = recommendedPublicCalendarsExperimentProvider;
    this.debuggableRecommendedPublicCalendarsExperimentProvider =
        debuggableRecommendedPublicCalendarsExperimentProvider;
    this.norroTiaOnboardingExperimentProvider = norroTiaOnboardingExperimentProvider;
    this.debuggableNorroTiaOnboardingExperimentProvider =
        debuggableNorroTiaOnboardingExperimentProvider;
    this.reactionNewEmojiExperimentProvider = reactionNewEmojiExperimentProvider;
    this.debuggableReactionNewEmojiExperimentProvider =
        debuggableReactionNewEmojiExperimentProvider;
    this.shouldShowPublicEventsInSharedCalendarDailyProvider =
        shouldShowPublicEventsInSharedCalendarDailyProvider;
    this.debuggableShouldShowPublicEventsInSharedCalendarDailyProvider =
        debuggableShouldShowPublicEventsInSharedCalendarDailyProvider;
    this.syveMexFeatureFlagProvider = syveMexFeatureFlagProvider;
    this.debuggableSyveMexFeatureFlagProvider =
        debuggableSyveMexFeatureFlagProvider;
    this.consentDialogCreateNewNorroTiaFeatureFlagProvider =
        consentDialogCreateNewNorroTiaFeatureFlagProvider;
    this.debuggableShouldShowConsentDialogCreateNewNorroTiaProvider =
        debuggableShouldShowConsentDialogCreateNewNorroTiaProvider;
  }

  /**
   * Static entry point that takes the same sixteen arguments as the constructor, in the same
   * order, and returns a new factory.
   */
  public static ProvideExperimentsFactory create(ExperimentModule module,
      Provider<BuildSettings> buildConfigFieldsProvider,
      Provider<SampleExperiment> sampleExperimentProvider,
      Provider<SampleExperimentFeature> debuggableSampleExperimentProvider,
      Provider<RecommendedPublicCalendarsExperiment> recommendedPublicCalendarsExperimentProvider,
      Provider<DebuggableRecommendedPublicCalendarsExperiment> debuggableRecommendedPublicCalendarsExperimentProvider,
      Provider<NorroTiaOnboardingExperiment> norroTiaOnboardingExperimentProvider,
      Provider<DebuggableNorroTiaOnboardingExperiment> debuggableNorroTiaOnboardingExperimentProvider,
      Provider<ReactionNewEmojiExperiment> reactionNewEmojiExperimentProvider,
      Provider<DebuggableReactionNewEmojiExperiment> debuggableReactionNewEmojiExperimentProvider,
      Provider<PublicEventsInSharedCalendarDailyExperiment> shouldShowPublicEventsInSharedCalendarDailyProvider,
      Provider<ExperimentProxy> debuggableShouldShowPublicEventsInSharedCalendarDailyProvider,
      Provider<SyveMexExperiment> syveMexFeatureFlagProvider,
      Provider<DebuggableSyveMexExperiment> debuggableSyveMexFeatureFlagProvider,
      Provider<ConsentDialogCreateNewNorroTiaExperiment> consentDialogCreateNewNorroTiaFeatureFlagProvider,
      Provider<DebuggableConsentDialogCreateNewNorroTiaExperiment> debuggableShouldShowConsentDialogCreateNewNorroTiaProvider) {
    // Arguments are passed by position, so a change to the constructor's parameter list must be
    // made here too, and the order kept.
    return new ProvideExperimentsFactory(module, buildConfigFieldsProvider, sampleExperimentProvider, debuggableSampleExperimentProvider, recommendedPublicCalendarsExperimentProvider, debuggableRecommendedPublicCalendarsExperimentProvider, norroTiaOnboardingExperimentProvider, debuggableNorroTiaOnboardingExperimentProvider, reactionNewEmojiExperimentProvider, debuggableReactionNewEmojiExperimentProvider, shouldShowPublicEventsInSharedCalendarDailyProvider, debuggableShouldShowPublicEventsInSharedCalendarDailyProvider, syveMexFeatureFlagProvider, debuggableSyveMexFeatureFlagProvider, consentDialogCreateNewNorroTiaFeatureFlagProvider, debuggableShouldShowConsentDialogCreateNewNorroTiaProvider);
  }

  /**
   * Can be called directly with ready values instead of providers, which lets a caller build the
   * set without this factory or any Provider.
   */
  public static Set<ExperimentRegistry.Experiment<?>> provideExperiments(ExperimentModule module,
      BuildSettings buildConfigFields, SampleExperiment sampleExperiment,
      SampleExperimentFeature debuggableSampleExperiment,
      RecommendedPublicCalendarsExperiment recommendedPublicCalendarsExperiment,
      DebuggableRecommendedPublicCalendarsExperiment debuggableRecommendedPublicCalendarsExperiment,
      NorroTiaOnboardingExperiment norroTiaOnboardingExperiment,
      DebuggableNorroTiaOnboardingExperiment debuggableNorroTiaOnboardingExperiment,
      ReactionNewEmojiExperiment reactionNewEmojiExperiment,
      DebuggableReactionNewEmojiExperiment debuggableReactionNewEmojiExperiment,
      PublicEventsInSharedCalendarDailyExperiment shouldShowPublicEventsInSharedCalendarDailyExperiment,
      ExperimentProxy debuggableShouldShowPublicEventsInSharedCalendarDailyExperiment,
      SyveMexExperiment syveMexFeatureFlag,
      DebuggableSyveMexExperiment debuggableSyveMexFeatureFlag,
      ConsentDialogCreateNewNorroTiaExperiment consentDialogCreateNewNorroTiaFeatureFlag,
      DebuggableConsentDialogCreateNewNorroTiaExperiment debuggableShouldShowConsentDialogCreateNewNorroTia) {
    // checkNotNullFromProvides returns the module's set unchanged when it is not null and throws a
    // NullPointerException when the module returns null, so callers of get() never receive a null
    // set.
    return Preconditions.checkNotNullFromProvides(module.provideExperiments(buildConfigFields, sampleExperiment, debuggableSampleExperiment, recommendedPublicCalendarsExperiment, debuggableRecommendedPublicCalendarsExperiment, norroTiaOnboardingExperiment, debuggableNorroTiaOnboardingExperiment, reactionNewEmojiExperiment, debuggableReactionNewEmojiExperiment, shouldShowPublicEventsInSharedCalendarDailyExperiment, debuggableShouldShowPublicEventsInSharedCalendarDailyExperiment, syveMexFeatureFlag, debuggableSyveMexFeatureFlag, consentDialogCreateNewNorroTiaFeatureFlag, debuggableShouldShowConsentDialogCreateNewNorroTia));
  }

  /**
   * Each call calls get() on all fifteen providers before building the set, even where the
   * module's result may not need every value.
   */
  @Override
  public Set<ExperimentRegistry.Experiment<?>> get() {
    // The providers are called left to right as written: build settings, then each experiment
    // followed by its debuggable or proxy counterpart. If a provider throws, the later ones are
    // not called and the module is not reached. With two calls to get(), every provider is asked
    // twice and the module runs twice; whether the two sets share experiment objects depends on
    // what the providers return.
    return provideExperiments(module, buildConfigFieldsProvider.get(), sampleExperimentProvider.get(), debuggableSampleExperimentProvider.get(), recommendedPublicCalendarsExperimentProvider.get(), debuggableRecommendedPublicCalendarsExperimentProvider.get(), norroTiaOnboardingExperimentProvider.get(), debuggableNorroTiaOnboardingExperimentProvider.get(), reactionNewEmojiExperimentProvider.get(), debuggableReactionNewEmojiExperimentProvider.get(), shouldShowPublicEventsInSharedCalendarDailyProvider.get(), debuggableShouldShowPublicEventsInSharedCalendarDailyProvider.get(), syveMexFeatureFlagProvider.get(), debuggableSyveMexFeatureFlagProvider.get(), consentDialogCreateNewNorroTiaFeatureFlagProvider.get(), debuggableShouldShowConsentDialogCreateNewNorroTiaProvider.get());
  }
}
